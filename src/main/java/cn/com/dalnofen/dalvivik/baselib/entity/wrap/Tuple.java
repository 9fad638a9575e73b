/*
 * Generic mutable pair holding two values of independent types, usable with Java serialization.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.wrap;

import java.io.Serializable;

/**
 * 二元组
 */
public class Tuple<K, V> implements Serializable {

    /**
     * Keep this value unchanged, or instances serialized earlier will no longer deserialize.
     */
    private static final long serialVersionUID = 1L;

    private K firstValue;

    private V secondValue;

    public Tuple() {
    }

    /**
     * Serializing succeeds only when both held values are Serializable or null, because the type
     * parameters do not require it.
     */
    public Tuple(K firstValue, V secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public K getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(K firstValue) {
        this.firstValue = firstValue;
    }

    public V getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(V secondValue) {
        this.secondValue = secondValue;
    }
}
