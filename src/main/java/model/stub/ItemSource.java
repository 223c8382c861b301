/*
 * Declares six accessors for name, code, label, count, text and key; throw null raises a
 * NullPointerException instead of returning a value.
 */
package model.stub;

// Accessors are not implemented; every call throws.
public class ItemSource {

    public String getName() {
        throw null;
    }

    public String getCode() {
        throw null;
    }

    public String getLabel() {
        throw null;
    }

    public int getCount() {
        throw null;
    }

    public String getText() {
        throw null;
    }

    public String getKey() {
        throw null;
    }

}
