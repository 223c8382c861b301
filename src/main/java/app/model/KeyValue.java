/*
 * Holds one string key and one string value, reachable both as public fields and through plain
 * getters and setters.
 */
package app.model;

public class KeyValue {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {

        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
