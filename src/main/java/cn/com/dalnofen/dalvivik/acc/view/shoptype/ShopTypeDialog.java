/*
 * Shows a popup holding a non-cyclic wheel of shop types plus confirm and cancel controls. Callers
 * fill the wheel with setItems, may preselect a row with setSelectedIndex (for example using an
 * index from indexOfItem), and register a ShopTypeSelectListener. Confirm passes the item
 * currently under the wheel to that listener, and every click handled here then dismisses the
 * popup.
 */
package cn.com.dalnofen.dalvivik.acc.view.shoptype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dalvivik.lib.wheelview.WheelView;
import cn.com.dalnofen.dalvivik.adc.area.ListWheelAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.baselib.widget.FadePopupWindow;

public class ShopTypeDialog extends FadePopupWindow implements View.OnClickListener{

    private WheelView wheelView;
    private ShopTypeSelectListener listener;

    public void setListener(ShopTypeSelectListener listener) {
        this.listener = listener;
    }

    public ShopTypeDialog(Context context){
        super(context);
        initView(context);
    }

    /**
     * Builds the content view once. The constructor calls it, so wheelView is set before any
     * public method can run.
     */
    private void initView(Context context){
        View parent = View.inflate(context, R.layout.register_list_store_type,null);
        wheelView = (WheelView) parent.findViewById(R.id.wv_store_type);
        parent.findViewById(R.id.tv_sure_type_store).setOnClickListener(this);
        parent.findViewById(R.id.tv_cancel_type_store).setOnClickListener(this);
        setContentView(parent);
        setAnimationStyle(R.style.PopWinAnim);
        // A focusable popup receives key events, so the back key can close it.
        setFocusable(true);
        init();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void init(){
        wheelView.setCyclic(false);
    }

    public void setItems(@NonNull List<ShopTypePickerItem> shopTypes){
        wheelView.setAdapter(new ListWheelAdapter<ShopTypePickerItem>(shopTypes));
    }

    public void setSelectedIndex(int selectedIndex){
        wheelView.setCurrentItem(selectedIndex);
    }

    /**
     * setItems must be called first, because the adapter is read from the wheel.
     */
    public int indexOfItem(ShopTypePickerItem item){
        return wheelView.getAdapter().indexOf(item);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Cancel, or confirm with no listener set, skips the callback but still dismisses below.
        if (v.getId() == R.id.tv_sure_type_store && listener != null) {
            int selectedIndex = wheelView.getCurrentItem();
            ShopTypePickerItem type = (ShopTypePickerItem) wheelView.getAdapter().getItem(selectedIndex);
            listener.onTypeSelected(type);
        }
        dismiss();
    }

    public interface ShopTypeSelectListener{
        void onTypeSelected(ShopTypePickerItem type);
    }
}
