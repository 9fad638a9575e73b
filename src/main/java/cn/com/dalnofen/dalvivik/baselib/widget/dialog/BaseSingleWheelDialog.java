/*
 * Shows a bottom-anchored, full-width dialog holding one non-cyclic wheel of WheelDataModel
 * entries read from the fragment arguments, with an optional header entry placed first. The
 * arguments come from newArguments and must be set before the view is created, because setupWheel
 * reads them in onViewCreated. Confirm passes the wheel's current index and entry to the
 * OnConfirmListener and then dismisses. Cancel only dismisses. Both buttons ignore clicks while
 * the touching flag is up.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.listener.WheelDataModel;

import com.dalvivik.lib.wheelview.WheelView;
import cn.com.dalnofen.dalvivik.adc.area.ListWheelAdapter;
import com.dalvivik.lib.wheelview.listener.OnItemSelectedListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class BaseSingleWheelDialog extends DialogFragment implements View.OnClickListener, View.OnTouchListener, OnItemSelectedListener {
    /**
     * Argument keys shared by newArguments, which writes the Bundle, and setupWheel, which reads
     * it.
     */
    protected static String KEY_DATA_MODELS = "data_models";
    protected static String KEY_DEFAULT_HEADER = "default_header";
    protected static String KEY_DEFAULT_INDEX = "default_index";

    protected TextView confirmView;
    protected TextView cancelView;

    protected WheelView wheelView;

    /**
     * Entries as passed in, without the header; when defaultHeader is set, wheel position n holds
     * dataModels entry n - 1.
     */
    protected List<WheelDataModel> dataModels;

    protected WheelDataModel defaultHeader;

    /**
     * index is the wheel position, so it counts the header entry when one is shown.
     */
    public interface OnConfirmListener {
        void onConfirm(int index, WheelDataModel data);
    }

    protected OnConfirmListener listener;

    /**
     * Set true on any touch of the wheel and back to false when the wheel reports a selected item;
     * confirm and cancel clicks are ignored while it is true.
     */
    protected boolean touching = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.single_wheel_dialog, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        wheelView = (WheelView) view.findViewById(R.id.wheel_view);

        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Applies a cancelability set before the view existed.
        setCancelable(isCancelable());

        wheelView.setOnTouchListener(this);
        wheelView.setOnItemSelectedListener(this);

        wheelView.setCyclic(false);

        setupWheel();
    }

    @Override
    public void onResume() {
        configureWindow();
        super.onResume();
    }

    private void setupWheel() {
        // getArguments() must be non-null, so the fragment needs arguments from newArguments
        // before its view is created.
        dataModels = getArguments().getParcelableArrayList(KEY_DATA_MODELS);
        defaultHeader = getArguments().getParcelable(KEY_DEFAULT_HEADER);
        List<WheelDataModel> usingDataModels = new ArrayList<>();
        if (dataModels != null && dataModels.size() > 0) {
            usingDataModels.addAll(dataModels);
        }
        if (defaultHeader != null) {
            // The header goes first and shifts every model one place: with models A, B, C and
            // header H, the wheel shows H, A, B, C.
            usingDataModels.add(0, defaultHeader);
        }
        // With neither models nor a header, no adapter is set and the wheel stays empty.
        if (usingDataModels != null && usingDataModels.size() > 0) {
            wheelView.setAdapter(new ListWheelAdapter<WheelDataModel>(usingDataModels));
            // A missing key reads as 0, the first entry; an index outside the list, such as 4 with
            // four entries, leaves the wheel's position unchanged.
            int defIndex = getArguments().getInt(KEY_DEFAULT_INDEX);
            if (defIndex >= 0 && defIndex < usingDataModels.size()) {
                wheelView.setCurrentItem(defIndex);
            }
        }
    }


    private void configureWindow() {
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopWinAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
    }

    /**
     * Before the view exists, only the flag is kept; onViewCreated shows or hides cancelView by it.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        if (cancelView == null) {
            return;
        }
        if (cancelable) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks are dropped while touching is true, so the index reported is the one the wheel
        // settled on.
        if (v.getId() == R.id.tv_confirm && !touching) {
            if (listener != null) {
                int currentIndex = wheelView.getCurrentItem();
                WheelDataModel dataModel = (WheelDataModel) wheelView.getAdapter().getItem(currentIndex);
                listener.onConfirm(currentIndex, dataModel);
                // Dismissal happens only after the listener returns, and only when a listener is
                // set.
                dismiss();
            }
        } else if (v.getId() == R.id.tv_cancel && !touching) {
            dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touching = true;
        // Returning false leaves the event unconsumed, so the wheel still handles the touch and
        // scrolls.
        return false;
    }

    @Override
    public void onItemSelected(View content, int idx) {
        touching = false;
    }

    protected static Bundle newArguments(List<WheelDataModel> dataModels, WheelDataModel defaultHeader, int defaultIndex) {
        Bundle bundle = new Bundle();
        // The list must be an ArrayList or null; any other List type makes this cast throw
        // ClassCastException.
        bundle.putParcelableArrayList(KEY_DATA_MODELS, (ArrayList<? extends Parcelable>) dataModels);
        bundle.putParcelable(KEY_DEFAULT_HEADER, defaultHeader);
        bundle.putInt(KEY_DEFAULT_INDEX, defaultIndex);
        return bundle;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
