/*
 * A bean for one submitted test: nine fields, each with a plain getter and setter and no checks,
 * so a field that was never set reads as null.
 */
package question;

/** One submitted test: its id, owner, score, time used (seconds) and finish time. */
public class HistoryItem {
    /**
     * score and timeSpan are strings, not numbers, so any sum or sort must parse them first;
     * recordJson is kept as raw text.
     */
    private String id, accountId, userCode, score, bookId, bookName, addTime, timeSpan, recordJson;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getUserCode() { return userCode; }
    public void setUserCode(String userCode) { this.userCode = userCode; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getAddTime() { return addTime; }
    public void setAddTime(String addTime) { this.addTime = addTime; }
    public String getTimeSpan() { return timeSpan; }
    public void setTimeSpan(String timeSpan) { this.timeSpan = timeSpan; }
    public String getRecordJson() { return recordJson; }
    public void setRecordJson(String recordJson) { this.recordJson = recordJson; }
}
