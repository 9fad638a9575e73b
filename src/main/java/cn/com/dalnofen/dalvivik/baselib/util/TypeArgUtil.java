/*
 * Reads a type argument from the generic superclass of an object's class. For a class declared as
 * extending Base of User and Long, index 1 returns Long.class.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeArgUtil {
	/**
	 * 获得子类声明时的泛型
	 *
	 * @param o     子类对象
	 * @param index 泛型参数的位置
	 * @param <T>   泛型
	 * @return 返回泛型的class
	 */
	public static <T> Class<T> getGenericClass(Object o, int index) {
		Class<T> entityClass = null;
		try {
			// Only the direct superclass is read, so the type arguments must be written in the
			// object's own class declaration.
			Type t = o.getClass().getGenericSuperclass();
			ParameterizedType p = (ParameterizedType) t;
			Type[] actualTypeArguments = p.getActualTypeArguments();
			Type type = actualTypeArguments[index];
			if (type instanceof Class) {
				entityClass = (Class<T>) type;
			} else {
				// Arguments that are not plain classes, such as a type variable or a parameterized
				// List, end up returning null.
				throw new RuntimeException("Whether child class declare generic type");
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			// Returning from finally discards any exception, so a superclass that is not
			// parameterized, an index out of range, or this throw all return null after the stack
			// trace is printed.
			return entityClass;
		}
	}
}
