/*
 * A plain holder for one textbook row, filled by BookActivity.toBook from the array [id, name,
 * grade, semester, booktype]. It also serves as the object BookActivity.choose serialises with
 * JsonHelper and stores as the current book.
 */
package com.brineria.gzyydcall.book;

/**
 * A textbook, as the server's book rows give it (id, name, grade, semester, book type).
 */
public class Book {
    /** When (booktype & 4) > 0 the unit's words open in WordList2Activity. */
    public int booktype;
    /**
     * BookActivity hands this to Integer.parseInt when a book is tapped or chosen, so it must hold
     * a decimal integer or that call throws.
     */
    private String id;
    private String name;
    private String grade;
    private String semester;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }
}
