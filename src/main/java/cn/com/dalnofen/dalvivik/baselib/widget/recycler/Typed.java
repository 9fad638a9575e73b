/*
 * Marker interface with no members; it bounds TypeResolver's type parameter.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.recycler;

public interface Typed {
}
