/*
 * A single double score with accessors; a new instance holds 0.0.
 */
package app.pagecache.model;

/**
 * The speech scoring reply: the score, 0 to 100.
 */
public class SpeechScore {
    private double score;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
