/*
 * A generic triple: Tuple supplies the first two values, and this class adds a third.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.wrap;

/**
 * 三元组
 */
public class ThreeTuple<K, V, T> extends Tuple<K, V> {

    /**
     * Java serialization checks stored objects against this id, so keep it unchanged unless old
     * serialized forms should be rejected.
     */
    private static final long serialVersionUID = -4580535795911926558L;

    private T thirdValue;

    public ThreeTuple() {
        super();
    }

    public ThreeTuple(K key, V secondValue, T thirdValue) {
        super(key, secondValue);
        this.thirdValue = thirdValue;
    }

    public T getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(T thirdValue) {
        this.thirdValue = thirdValue;
    }
}
