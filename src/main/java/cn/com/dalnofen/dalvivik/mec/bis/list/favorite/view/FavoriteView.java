/*
 * Adds a hook that runs before each refresh to the list result callbacks.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.favorite.view;

import cn.com.dalnofen.dalvivik.baselib.base.callback.ListResultCallback;

public interface FavoriteView extends ListResultCallback {

    void beforeRefresh();
}
