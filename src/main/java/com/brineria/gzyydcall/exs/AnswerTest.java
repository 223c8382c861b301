/*
 * Holds one answered question, keyed by question id, with the given answer and an integer
 * right/wrong mark.
 */
package com.brineria.gzyydcall.exs;

/** The answer to one question as a test is submitted and kept: {"id", "answer", "if_right"}. */
public class AnswerTest {
    private String id;
    private String answer;
    private int if_right;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public int getIf_right() { return if_right; }
    /**
     * Returns the same int as getIf_right; both getters read the one field.
     */
    public int isIf_right() { return if_right; }
    public void setIf_right(int if_right) { this.if_right = if_right; }
}
