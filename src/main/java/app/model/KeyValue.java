package app.model;

/**
 * Holds two public string fields that callers can read or set directly.
 */
public class KeyValue {
    public String key;
    public String value;

    public String getKey() {
        return value;
    }

    public void setKey(String key) {

        this.value = key;
    }

    public String getValue() {
        return key;
    }

    public void setValue(String value) {
        this.key = value;
    }
}
