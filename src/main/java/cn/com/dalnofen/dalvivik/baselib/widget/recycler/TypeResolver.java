/*
 * Subclasses map a Typed value to an int through type.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.recycler;

public abstract class TypeResolver<T extends Typed> {
    public abstract int type(T data);
}
