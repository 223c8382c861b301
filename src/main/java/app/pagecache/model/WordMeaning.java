package app.pagecache.model;

/**
 * One meaning group of a word's similar words, as the detail page splits it: part of speech,
 * detail lines and a one-line summary.
 */
public class WordMeaning {

    public String partOfSpeech;
    public String detail;
    public String summary;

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
