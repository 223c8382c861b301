/*
 * Holds plain mutable values: size, count and text, plus bookId, unitId and name. Each has a
 * getter and a setter that read or write the public field directly. The int fields default to 0
 * and the strings to null until they are set.
 */
package model.report;

public class ValueHolder {
    public int size;
    public int count;
    public String text;

    public void setText(String text) {
        this.text = text;
    }

    public int getSize() {
        return size;
    }

    public void setCount(int count){
        this.count=count;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public String getText() {
        return text;
    }

    public  int getCount(){
        return count;
    }

    public int bookId;
    public int unitId;
    public String name;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBookId() {
        return bookId;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getName() {
        return name;
    }
}
