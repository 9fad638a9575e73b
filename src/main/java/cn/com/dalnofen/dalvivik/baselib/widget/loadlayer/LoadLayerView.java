/*
 * Thin subclass of StateManager that passes the view to be replaced and the StateProvider, such as
 * LayerViewFactory, straight to it.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.loadlayer;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dalvivik.lib.view.statelayout.StateManager;
import com.dalvivik.lib.view.statelayout.StateProvider;

/**
 * 多状态加载布局
 */

public class LoadLayerView extends StateManager {


    public LoadLayerView(@NonNull ViewGroup targetReplaceView, StateProvider stateProvider) {
        super(targetReplaceView, stateProvider);
    }

}
