/*
 * Holds the user's id, book_id and headimgurl as plain strings, with one getter and one setter
 * each. Nothing is checked, and a field that was never set reads as null.
 */
package com.brineria.gzyydcall.user;

/**
 * The logged-in user, kept as JSON in the preferences ("user").
 */
public class UserInfo {
    private String id;
    private String book_id;
    private String headimgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
