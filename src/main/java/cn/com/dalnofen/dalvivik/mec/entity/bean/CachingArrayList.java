/*
 * Keeps string triples unique by their first value, with the newest entry last; only the
 * single-argument add enforces this.
 */
package cn.com.dalnofen.dalvivik.mec.entity.bean;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.ThreeTuple;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 缓存列表，按第一个值去重
 */
public class CachingArrayList extends ArrayList<ThreeTuple<String, String, String>> implements Serializable {

	private static final long serialVersionUID = -5870453758049194201L;
	
	

	/**
	 * 先移除第一个值相同的元素，再添加到末尾
	 */
	@Override
	public boolean add(ThreeTuple<String, String, String> object) {
		// Removes every earlier match, and i-- rechecks the element that slid into slot i.
		// Example: [(a,..),(b,..)] plus (a,..) gives [(b,..),(a,..)].
		for (int i = 0; i < size(); i++) {
			if (get(i).getFirstValue().equals(object.getFirstValue())) {
				remove(i);
				i--;
			}
		}
		return super.add(object);
	}
}
