/*
 * Lets the user choose how to pick an area, by map or by hand, and passes the choice as an int
 * mode to the listener before closing.
 */
package cn.com.dalnofen.dalvivik.adc.area.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.baselib.base.dialog.BaseDialog;
import cn.com.dalnofen.dalvivik.baselib.service.AreaService;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AreaTypeDialog extends BaseDialog implements View.OnClickListener {
    private AreaTypeListener listener;

    public AreaTypeDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * Both rows share this dialog as their click listener and are told apart by view id in
     * onClick.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.adc_dialog_area_choose_type, null);

        setContentView(contentView);
        contentView.findViewById(R.id.rl_area_map_choose).setOnClickListener(this);
        contentView.findViewById(R.id.rl_area_manual_choose).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener is called without a null check, so setListener must run before a row can be
        // tapped. Any click dismisses the dialog, even one on a view with neither id.
        int id = v.getId();
        if (id == R.id.rl_area_manual_choose) {
            // 1：手动选择
            listener.onSelected(1);
        } else if (id == R.id.rl_area_map_choose) {
            // 0：地图选择
            listener.onSelected(0);
        }
        dismiss();
    }

    public void setListener(AreaTypeListener listener) {
        this.listener = listener;
    }

    public interface AreaTypeListener {
        void onSelected(@AreaService.AreaSelectMode int type);
    }
}
