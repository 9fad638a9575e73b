/*
 * Bottom-sheet dialog that lets the user pick a bank from a wheel filled from a JSON asset file.
 * Once the activity is created, it shows a loading dialog and parses the asset on an IO thread. On
 * the main thread it then prepends a placeholder row, fills the wheel and preselects the bank
 * whose code came in through newInstance. Confirm reports the chosen code and name to the callback
 * from setSelectListener. Confirm and cancel both dismiss, with or without state loss according to
 * setAllowStateLoss.
 */
package cn.com.dalnofen.dalvivik.pc.support;

import io.reactivex.Observable;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.BaseBottomDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.com.dalnofen.dalvivik.baselib.annotation.ServiceScope;
import cn.com.dalnofen.dalvivik.baselib.service.pay.BankSelectCallback;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.pc.R;

import com.dalvivik.lib.dialog.loading.LoadingDialog;
import com.dalvivik.lib.wheelview.WheelView;
import com.dalvivik.lib.wheelview.adapter.WheelAdapter;
import com.dalvivik.lib.wheelview.model.PickerViewData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SupportBankDialog extends BaseBottomDialogFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the bank code to preselect; the stored code may
     * be null.
     */
    private static final String       ARGUMENTS_KEY  = "ARGUMENTS_CODE";
    /**
     * Asset file holding the JSON array that Gson parses into BankModel objects.
     */
    private static final String	   BANK_FILE_NAME = "support-bank.txt";

    private WheelView    bankWheel;
    private LoadingDialog loadingDialog;
    private BankSelectCallback selectListener;

    /**
     * Defaults to true, so clicks dismiss through dismissAllowingStateLoss unless
     * setAllowStateLoss(false) is called first.
     */
    private boolean allowStateLoss = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.pc_fragment_supportbank, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading(false);
        // The asset is read off the main thread. If loadBankList returns null, RxJava 2's
        // fromCallable signals a NullPointerException, so the error branch hides the loader and
        // shows the no-bank-list toast.
        Observable.fromCallable(() -> loadBankList())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(bankModels -> {
						// The placeholder at index 0 has a null code, so equals never matches it
						// and onClick refuses it on confirm.
						bankModels.add(0, new BankModel(null, getString(R.string.pc_please_select)));
						showBankList(bankModels);
						hideLoading();
					}, throwable -> {
						hideLoading();
						Logger.warn("throwable : " + throwable);
						ToastHelper.getInstance().showToast("无支持银行列表");
					});
    }

    public void setAllowStateLoss(boolean allowStateLoss) {
        this.allowStateLoss = allowStateLoss;
    }

    public void setSelectListener(BankSelectCallback selectListener) {
        this.selectListener = selectListener;
    }

    public static SupportBankDialog newInstance(@Nullable String bankCode) {

        SupportBankDialog fragment = new SupportBankDialog();
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENTS_KEY, bankCode);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The adapter reads bankList by reference, so the item count and lookups always reflect the
     * list's current contents.
     */
    private void showBankList(List<BankModel> bankList) {
        if (bankList == null || bankList.isEmpty()) {
            ToastHelper.getInstance().showToast("无支持银行列表");
            return;
        }
        bankWheel.setAdapter(new WheelAdapter(){
            @Override
            public int indexOf(Object targetItem) {
                return indexOfModel((BankModel) targetItem);
            }

            @Override
            public Object getItem(int position) {
                return getModelAt(position);
            }

            @Override
            public int getItemsCount() {
                return bankList.size();
            }

            public BankModel getModelAt(int position) {
                return bankList.get(position);
            }

            public int indexOfModel(BankModel targetItem) {
                return bankList.indexOf(targetItem);
            }

        });

        // Preselection works because BankModel.equals compares codes only, so a code-only probe
        // finds the full entry. An empty code, or a code not in the list, leaves the wheel on
        // index 0, the placeholder.
        String code = getArguments().getString(ARGUMENTS_KEY);
        if (!TextUtils.isEmpty(code)) {
            int position = bankList.indexOf(new BankModel(code));
            if (-1 != position) {
                bankWheel.setCurrentItem(position);
            }
        }
    }

    /**
     * Returns null when the asset can't be opened or read. The stream is closed in finally whether
     * or not parsing succeeded.
     */
    private List<BankModel> loadBankList() {

        InputStream inputStream = null;
        try {
            inputStream = getContext().getAssets().open(BANK_FILE_NAME);

            Gson gson = new Gson();
            Type type = new TypeToken<List<BankModel>>() {}.getType();
            return gson.fromJson(new InputStreamReader(inputStream, "utf-8"), type);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void bindViews(View contentView) {
        bankWheel = (WheelView) contentView.findViewById(R.id.wv_bank_list);
        bankWheel.setCyclic(false);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter stays null until the list has loaded. A confirm before then, or after a load
        // failure, skips selection and only dismisses.
        if (v.getId() == R.id.tv_confirm && bankWheel.getAdapter() != null) {
            BankModel selectedBank = (BankModel) bankWheel.getAdapter().getItem(bankWheel.getCurrentItem());
            if (selectListener != null) {
                // An empty code means the placeholder row is selected. Returning here keeps the
                // dialog open until a real bank is picked. With no listener set, confirm skips
                // this check and just dismisses.
                if(TextUtils.isEmpty(selectedBank.getCode())) {
                    ToastHelper.getInstance().showToast(R.string.pc_please_select_bank);
                    return;
                }
                selectListener.onBankSelected(selectedBank.code, selectedBank.name);
            }
        }
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /**
     * 银行信息
     */
    @ServiceScope
    public class BankModel implements PickerViewData,Serializable {

        /**
         * The code is used for matching and is reported to the callback; the name is what the
         * wheel shows through getPickerViewText.
         */
        private String   code;
        private String   name;

        public BankModel(String code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * Code-only constructor used as a lookup probe in showBankList; name stays null.
         */
        public BankModel(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        @Override
        public boolean equals(Object obj) {
            if (null == obj || !(obj instanceof BankModel)) {
                return false;
            }

            BankModel target = (BankModel) obj;
            // An entry with an empty or null code equals nothing, not even itself, so the
            // placeholder can never match a lookup.
            if (TextUtils.isEmpty(target.getCode()) || TextUtils.isEmpty(getCode())) {
                return false;
            }
            return target.getCode().equals(getCode());
        }
    }

    /**
     * The loading dialog is built once and then reused. Outside touches and Back never close it;
     * the cancelable flag only sets the general cancel option.
     */
    protected void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(getContext())
                    .setTouchOutsideCancelable(false)
					.setBackCancelable(false)
                    .setCancelable(cancelable);
            loadingDialog = builder.build();
        }
        // Stops the same dialog from being shown, and reported to VdsAgent, twice.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        VdsAgent.showDialog(loadingDialog);
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
