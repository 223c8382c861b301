/*
 * Holds one question and the user's reply to it as plain fields with no logic, so a new instance
 * has every string null and both flags false. The pages read title, options and answer to build
 * their views and store the reply in userAnswer. SingleBlankFragment splits userAnswer into parts
 * and uses them only when the count matches the parts of answer. SortFragment treats any non-null
 * userAnswer as a finished sentence.
 */
package question;

/**
 * One question of a test, as the server sends it (getoldexer rows, slots 0-10), with the user's
 * answer to it. The question pages set the answer, the answered flag and the right flag; the
 * screens read them.
 */
public class QuestionItem {
    /**
     * audio and video are public fields with no accessors, unlike the private fields below.
     */
    public String audio;
    public String video;
    /**
     * userAnswer stays null until a page records a reply, and the pages read null as "not answered
     * yet".
     */
    private String id, userId, userCode, groupTitle, type, typeName, answer, explain, title, options, picture, totalTitle,
            suffix, userAnswer;
    /**
     * Both flags start false and are changed only through their setters.
     */
    private boolean answered, right;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserCode() { return userCode; }
    public void setUserCode(String userCode) { this.userCode = userCode; }
    public String getGroupTitle() { return groupTitle; }
    public void setGroupTitle(String groupTitle) { this.groupTitle = groupTitle; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public String getExplain() { return explain; }
    public void setExplain(String explain) { this.explain = explain; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getOptions() { return options; }
    public void setOptions(String options) { this.options = options; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public String getTotalTitle() { return totalTitle; }
    public void setTotalTitle(String totalTitle) { this.totalTitle = totalTitle; }
    public String getSuffix() { return suffix; }
    public void setSuffix(String suffix) { this.suffix = suffix; }
    public String getUserAnswer() { return userAnswer; }
    public void setUserAnswer(String userAnswer) { this.userAnswer = userAnswer; }
    public boolean isAnswered() { return answered; }
    public void setAnswered(boolean answered) { this.answered = answered; }
    public boolean isRight() { return right; }
    public void setRight(boolean right) { this.right = right; }
}
