/*
 * Holds a key string and a value string through plain getters and setters; both start null.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.tree;

public class TextPair {
    private String key;
    private String value;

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
