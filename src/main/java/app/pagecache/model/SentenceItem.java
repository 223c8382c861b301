/*
 * Plain mutable bean carrying two separate field groups: path, name and content, and a sentence
 * row's English, Chinese and audio.
 */
package app.pagecache.model;

/**
 * Holds a path, name and content, each null until set and stored unchanged.
 */
public class SentenceItem {

    /**
     * The fields are public and also have accessors, so they can be read or written either way.
     */
    public String path;
    public String name;
    public String content;

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    /** One sentence row of the detail page: English line, Chinese line and audio URL. */
    public String sentence;
    public String chinese;
    public String audio;

    /**
     * No accessor trims or checks its value, and each returns null while unset.
     */
    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
