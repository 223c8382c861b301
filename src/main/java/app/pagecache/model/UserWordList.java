/*
 * Bean for one page of word records. page and total are kept as strings, so callers must parse
 * them to use them as numbers.
 */
package app.pagecache.model;

import java.util.List;

/**
 * One page of the user's word book.
 */
public class UserWordList {
    private List<PageRecord> words;
    private String page;
    private String total;

    public List<PageRecord> getWords() {
        return words;
    }

    public void setWords(List<PageRecord> words) {
        this.words = words;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
