/*
 * Three string fields with accessors, each null until set and stored unchanged.
 */
package app.pagecache.model;

/**
 * One group of a word's similar words: the part of speech, its lines of detail and their summary.
 */
public class WordMeaning {
    /**
     * No field is checked or derived from another; setting detail does not change summary.
     */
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
