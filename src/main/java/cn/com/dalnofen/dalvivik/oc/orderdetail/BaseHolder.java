/*
 * Base for view holders that build their root view once, in the constructor, and fill it again for
 * each data item through bind. viewType stays 0 until setViewType is called.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public abstract class BaseHolder<Data> {

    protected Context context;
    protected View rootView;
    protected int viewType;

    public BaseHolder(Context context) {
        this.context = context;
        // createView runs here, before the subclass constructor body and its field initializers.
        rootView = createView();
    }

    protected abstract View createView();

    public abstract void bind(Data bean);

    public View getRootView() {
        return rootView;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    protected Resources getResources() {
        return context.getResources();
    }
}
