/*
 * List fragment for the user's envelopes in one state: available, used or overdue. newInstance
 * stores the state in the arguments bundle, and getListConfig reads it back to build the
 * EnvelopeListConfig that drives the request and the empty view.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.fragment;

import android.os.Bundle;

import cn.com.dalnofen.dalvivik.baselib.base.callback.ListConfig;
import cn.com.dalnofen.dalvivik.baselib.base.fragment.BaseListFragment;
import cn.com.dalnofen.dalvivik.mac.dalvivik.envelop.EnvelopeListConfig;

public class DalviVikEnvelopFragment extends BaseListFragment {
    public static final int TYPE_AVAILABLE = 0;
    public static final int TYPE_USED = 1;
    public static final int TYPE_OVERDUE = 2;

    public static final String ARG_TYPE = "type";

    public static DalviVikEnvelopFragment newInstance(int type) {
        DalviVikEnvelopFragment fragment = new DalviVikEnvelopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ListConfig getListConfig() {
        // A missing type key reads as 0, so the list falls back to TYPE_AVAILABLE.
        int type = getArguments().getInt(ARG_TYPE);
        return new EnvelopeListConfig(getContext(), type);
    }
}
