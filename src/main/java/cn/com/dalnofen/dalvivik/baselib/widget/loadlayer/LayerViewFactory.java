/*
 * Supplies a state-switching layout with a loading view, an error view and an empty view, each
 * wrapped in a StateHolder. Each holder inflates a fresh view from its layout every time getView
 * is called. The error and empty holders also report the ids of their message text and button and
 * a listener for that button. Both listeners come from overridable hooks that fall back to
 * getDefaultClickListener, which returns null here, so subclasses supply the retry behaviour.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.loadlayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.view.statelayout.StateHolder;
import com.dalvivik.lib.view.statelayout.StateProvider;

public class LayerViewFactory implements StateProvider {

    private Context context;

    public LayerViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public StateHolder getLoadingHolder() {

        // Overrides only getView, so the text id, button id and listener come from StateHolder's
        // own defaults.
        return new StateHolder() {
            @Override
            public View getView() {
                return View.inflate(context, R.layout.dialog_loading, null);
            }
        };
    }

    @Override
    public StateHolder getErrorHolder() {

        return new StateHolder() {
            @Override
            public View getView() {
                return View.inflate(context, R.layout.view_error, null);
            }

            @Override
            public int getTextViewId() {
                return R.id.tv_error_info;
            }

            @Override
            public int getButtonId() {
                return R.id.btn_error_retry;
            }

            @Override
            public View.OnClickListener getClickListener() {
                return getErrorClickListener();
            }

        };
    }

    @Override
    public StateHolder getEmptyHolder() {

        return new StateHolder() {
            @Override
            public View getView() {
                View emptyView = View.inflate(context, R.layout.view_empty_layer, null);

                // Only the empty view gets match_parent parameters; the loading and error views
                // are inflated without a parent and get no parameters here.
                emptyView.setLayoutParams(matchParentLayoutParams());
                return emptyView;
            }

            @Override
            public int getButtonId() {
                return R.id.btn_reload;
            }

            @Override
            public int getTextViewId() {
                return R.id.tv_empty;
            }

            @Override
            public View.OnClickListener getClickListener() {
                return getEmptyClickListener();
            }

        };
    }


    /**
     * 默认的填充屏幕的参数
     *
     * @return 参数
     */
    private ViewGroup.LayoutParams matchParentLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected View.OnClickListener getEmptyClickListener() {
        return getDefaultClickListener();
    }

    protected View.OnClickListener getErrorClickListener() {
        return getDefaultClickListener();
    }

    /**
     * Override this to give the empty and error buttons the same listener, or override one of the
     * two hooks above to set them separately.
     */
    protected View.OnClickListener getDefaultClickListener() {
        return null;
    }
}
