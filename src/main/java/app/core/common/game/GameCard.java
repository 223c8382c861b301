/*
 * Mutable bean for one card of the game: its own text and its partner's text, plus view flags the
 * caller toggles while the game runs.
 */
package app.core.common.game;

/**
 * One card of the word-matching game: a word or its meaning, with its partner's text.
 */
public class GameCard {
    private String text;
    private String pairText;
    private String type;
    /**
     * visible and selected are plain flags, false on a new card.
     */
    private boolean visible;
    private boolean selected;
    /**
     * Boxed rather than boolean, so callers must null-check before unboxing; a new card holds null
     * here.
     */
    private Boolean correct;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPairText() {
        return pairText;
    }

    public void setPairText(String pairText) {
        this.pairText = pairText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Null while the pair is undecided, then whether it matched. */
    public Boolean getCorrect() {
        return correct;
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }
}
