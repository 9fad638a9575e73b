/*
 * Last step of registration. The user toggles interest in up to three services, then the screen
 * either closes or opens a qualification chooser for the chosen ones. Tapping a row flips its
 * radio's selected state. Tapping a descriptive layout opens a qualification web page. The submit
 * button collects one code for each selected radio. The company id is read from the fragment
 * arguments only at submit time.
 */
package cn.com.dalnofen.dalvivik.acc.registion.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.com.dalnofen.dalvivik.acc.AccountRouter;
import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.util.WebUrls;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * Package: cn.com.dalnofen.dalvivik.acc.registion.fragment
 */
public class ThirdStepFragment extends BaseDalvivikFragment implements View.OnClickListener {
    /**
     * Selection is tracked with setSelected/isSelected on these radios, not their checked state,
     * and onClick flips it by hand.
     */
    private RadioButton financeRadio;
    private RadioButton walletRadio;
    private RadioButton shopManagerRadio;
    private RelativeLayout shopManagerRow;
    private RelativeLayout financeRow;
    private RelativeLayout walletRow;
    private LinearLayout shopManagerLayout;
    private LinearLayout financeLayout;
    private LinearLayout walletLayout;
    private String label;
    Button submitButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_third, container, false);
        bindViews(view);
        bindClickListeners();
        return view;
    }

    private void bindViews(View view) {
        shopManagerLayout = (LinearLayout) view.findViewById(R.id.ll_shop_manager);
        walletLayout = (LinearLayout) view.findViewById(R.id.ll_wallet);
        financeLayout = (LinearLayout) view.findViewById(R.id.ll_finance);
        financeRow = (RelativeLayout) view.findViewById(R.id.rl_finance);
        walletRow = (RelativeLayout) view.findViewById(R.id.rl_wallet);
        shopManagerRow = (RelativeLayout) view.findViewById(R.id.rl_shop_manager);
        financeRadio = (RadioButton) view.findViewById(R.id.rb_finance);
        walletRadio = (RadioButton) view.findViewById(R.id.rb_wallet);
        shopManagerRadio = (RadioButton) view.findViewById(R.id.rb_shop_manager);
        submitButton = (Button) view.findViewById(R.id.btn_third);
        // Hides two of the three rows, so at first only the wallet row can be toggled. The submit
        // step still reads all three radios, which stay unselected unless shown and tapped.
        shopManagerRow.setVisibility(View.GONE);
        financeRow.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        shopManagerLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        financeLayout.setOnClickListener(this);
        financeRow.setOnClickListener(this);
        walletRow.setOnClickListener(this);
        shopManagerRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // Each row branch flips its radio's selected flag and returns, so a row tap never reaches
        // the submit handling.
        if (i == R.id.rl_finance) {
            if (financeRadio.isSelected()) {
                financeRadio.setSelected(false);
            } else {
                financeRadio.setSelected(true);
            }
            return;
        } else if (i == R.id.rl_wallet) {
            if (walletRadio.isSelected()) {
                walletRadio.setSelected(false);
            } else {
                walletRadio.setSelected(true);
            }
            return;
        } else if (i == R.id.rl_shop_manager) {
            if (shopManagerRadio.isSelected()) {
                shopManagerRadio.setSelected(false);
            } else {
                shopManagerRadio.setSelected(true);
            }
            return;
        } else if (i == R.id.ll_shop_manager) {
            AccountRouter.openAptitudeH5(getActivity(), "店管通", WebUrls.buildQualificationUrl(WebUrls.QualificationType.SHOPMANAGE, WebUrls.QualificationType.HIDEBUTTON));
            return;
        } else if (i == R.id.ll_wallet) {
            AccountRouter.openAptitudeH5(getActivity(), "支付管理", WebUrls.buildQualificationUrl(WebUrls.QualificationType.DANLUWALLET, WebUrls.QualificationType.HIDEBUTTON));
            return;
        } else if (i == R.id.ll_finance) {
            AccountRouter.openAptitudeH5(getActivity(), "示例理财", WebUrls.buildQualificationUrl(WebUrls.QualificationType.DANLUFINANCE, WebUrls.QualificationType.HIDEBUTTON));
            return;
        } else if (i == R.id.btn_third) {
            // Codes are added in a fixed order: finance, then shop manager, then wallet. For
            // example, with only the wallet radio selected the list is ["1004"] and noneSelected
            // becomes false.
            ArrayList<String> arrayList = new ArrayList<>();
            // stays true while no product is selected
            boolean noneSelected = true;
            if (financeRadio.isSelected()) {
                arrayList.add("1005");
                noneSelected = false;
            }
            if (shopManagerRadio.isSelected()) {
                arrayList.add("1003");
                noneSelected = false;
            }
            if (walletRadio.isSelected()) {
                arrayList.add("1004");
                noneSelected = false;
            }
            // With nothing selected the screen just closes; otherwise the chooser opens first and
            // the activity then finishes in that branch too.
            if (noneSelected) {
                getActivity().finish();
            } else {
                Bundle arguments = getArguments();
                // getArguments() must be non-null at submit time; a missing "companyId" key yields
                // null, which is passed on unchanged.
                String companyId = arguments.getString("companyId");
                AccountRouter.openAptitudeChoose(getActivity(), null, companyId, arrayList, "1");
                getActivity().finish();
            }
        }
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }
}
