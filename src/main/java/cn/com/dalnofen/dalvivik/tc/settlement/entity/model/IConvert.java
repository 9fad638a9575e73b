/*
 * Contract for models that fill their own fields from a source object of type T.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

public interface IConvert<T> {
    void convert(T t);
}
