/*
 * Shows a dialog listing dealer benefits in a vertical RecyclerView, with the current choice
 * highlighted. Picking a row reports the entity to the registered listener and then closes the
 * dialog. The "do not use" row that the adapter puts first is reported as null. The toolbar's
 * right button closes the dialog without reporting anything.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.baselib.base.dialog.BaseDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerBenefitEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.view.adapter.DealerBenefitAdapter;

import java.util.List;

public class DealerBenefitDialog extends BaseDialog {

    public interface BenefitSelectListener {
        void onSelect(DealerBenefitEntity entity);
    }
    private List<DealerBenefitEntity> benefits;
    private DealerBenefitEntity selected;
    private BenefitSelectListener listener;

    /**
     * The fields are assigned before initView because the adapter built there reads benefits and
     * selected. benefits must be non-null, since the adapter copies it with addAll.
     */
    public DealerBenefitDialog(Context context, List<DealerBenefitEntity> benefits, DealerBenefitEntity selected) {
        super(context);
        this.benefits = benefits;
        this.selected = selected;
        initView();
    }

    /**
     * The listener is read only when a row is clicked, so setting it after construction still
     * takes effect.
     */
    public void setSelectListener(BenefitSelectListener selectListener) {
        listener = selectListener;
    }

    protected void initView() {
        LinearLayout root = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_dealer_benefits, null);

        DLToolbar toolbar = (DLToolbar) root.findViewById(R.id.toolbar);
        toolbar.setRightClickListenter(new DialogCancelListener(this));

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.rv_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DealerBenefitAdapter adapter = new DealerBenefitAdapter(benefits, selected);
        // The dialog is dismissed after the callback even when no listener is set.
        adapter.setSelectListener(entity -> {
            if (listener != null) {
                listener.onSelect(entity);
            }
            dismiss();
        });
        recyclerView.setAdapter(adapter);

        setContentView(root);
    }
    final void onCancelClick(View view) {
        dismiss();
    }
}
