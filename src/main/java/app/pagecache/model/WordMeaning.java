package app.pagecache.model;

/**
 * One similar-word group of a word: its part of speech (the group's name), the detail lines and a
 * short summary of the first lines.
 */
public class WordMeaning {
    private String partOfSpeech;
    private String detail;
    private String summary;

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
