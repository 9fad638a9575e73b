/*
 * Collects VAT invoice details typed into a list of fields, checks each one and sends either a
 * new-invoice or an edit request through a presenter. Each time the screen starts, the invoice
 * list presenter loads the user's invoices. Its success callback fills the adapter and records the
 * existing invoice id. On save, every field is read back from the adapter in a fixed order and
 * checked, and both request models are filled side by side. The stored id then decides which
 * request is sent. The presenters report back through the add/edit callbacks and processInteract,
 * which show toasts, close the screen or toggle the loading dialog.
 */
package cn.com.dalnofen.dalvivik.ic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.ic.constant.InvoiceConstants;
import cn.com.dalnofen.dalvivik.ic.contract.InvoiceListContract;
import cn.com.dalnofen.dalvivik.ic.contract.VatInvoiceContract;
import cn.com.dalnofen.dalvivik.ic.invoice.InvoiceInfoAdapter;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.AddInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.EditInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.AddModifyInvoiceRes;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;
import cn.com.dalnofen.dalvivik.ic.presenter.InvoiceListPresenter;
import cn.com.dalnofen.dalvivik.ic.presenter.VatInvoicePresenter;
import cn.com.dalnofen.dalvivik.ic.provider.InvoiceApiProvider;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 编辑增值税发票信息
 */

public class EditVatInvoiceActivity extends BaseDalvivikActivity implements View.OnClickListener, InvoiceListContract.View2, VatInvoiceContract.View2 {

    private DLToolbar toolbar;
    private DalvivikRecyclerView vatInvoiceList;
    private InvoiceInfoAdapter adapter;
    private Button btnSaveVatInvoice;
    private VatInvoicePresenter vatInvoicePresenter;
    /**
     * Empty until a loaded invoice list contains a VAT invoice; saveVatInvoice sends an add
     * request while it is empty and an edit request once it holds an id.
     */
    private String invoiceId;
    private InvoiceListPresenter invoiceListPresenter;


    /**
     * Returning false keeps the base class from creating a presenter, because onCreate creates and
     * binds its own two.
     */
    @Override
    protected boolean isNeedPresenter() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null checks keep any presenter already present, so each is created at most once per
        // instance.
        if (vatInvoicePresenter == null) {
            vatInvoicePresenter = new VatInvoicePresenter();
        }

        if (invoiceListPresenter == null) {
            invoiceListPresenter = new InvoiceListPresenter();
        }

        // One presenter saves VAT data and the other loads existing invoices; both are bound
        // before the views exist.
        bindPresenter(vatInvoicePresenter, savedInstanceState);
        bindPresenter(invoiceListPresenter, savedInstanceState);

        setContentView(R.layout.ic_activity_edit_vat_invoice);
        initView();
        setView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen reloads the adapter contents and
        // invoiceId.
        invoiceListPresenter.loadInvoiceList();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (R.id.btn_save_vat_invoice == v.getId()) {
            saveVatInvoice();
        }
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the activity pauses.
        ClickUtil.hideSoftInput(this);
        super.onPause();
    }

    private void initView() {
        toolbar = (DLToolbar) findViewById(R.id.toolbar);
        vatInvoiceList = (DalvivikRecyclerView) findViewById(R.id.vat_invoice_list);
        // The adapter is created here but only attached to the list in setView.
        adapter = new InvoiceInfoAdapter(this, 1);
        btnSaveVatInvoice = (Button) findViewById(R.id.btn_save_vat_invoice);
    }

    private void setView() {

        toolbar.setTitle(getString(R.string.ic_edit_vat_invoice));
        btnSaveVatInvoice.setOnClickListener(this);
        vatInvoiceList.setLayoutManager(new LinearLayoutManager(this));
        vatInvoiceList.setHasFixedSize(true);
        vatInvoiceList.setItemAnimator(new DefaultItemAnimator());
        // Paging and pull-to-refresh are switched off, because one load supplies the whole list.
        vatInvoiceList.setLoadingMoreEnabled(false);
        vatInvoiceList.setPullRefreshEnabled(false);
        vatInvoiceList.setAdapter(adapter);

        ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.text_primary));
    }

    private void saveVatInvoice() {

        // With no rows, for example before the invoice list has loaded, saving does nothing.
        if (adapter.getItemCount() <= 0) return;

        //编辑信息
        EditInvoiceReq.ModifyInvoiceModel modifyInvoiceModel = new EditInvoiceReq.ModifyInvoiceModel();
        //新增信息
        AddInvoiceReq.AddInvoiceModel model = new AddInvoiceReq.AddInvoiceModel();

        //公司名称
        String companyName = getVatItemContent(InvoiceInfoAdapter.FIELD_COMPANY_NAME);
        // Fields are checked in order, and the first failure shows its own toast and returns. For
        // example, a blank company name stops the save before any later field is read, and no
        // request is sent.
        if (TextUtils.isEmpty(companyName)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_company_name_not_null);
            return;
        }
        //已输入
        modifyInvoiceModel.setCompanyName(companyName);
        model.setCompanyName(companyName);

        //纳税人识别号
        String taxpayreId = getVatItemContent(InvoiceInfoAdapter.FIELD_TAXPAYER_NUMBER);
        if (TextUtils.isEmpty(taxpayreId)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_axpayer_id_not_null);
            return;
        }
        // Both models are filled at each step, because whether an add or an edit is sent is
        // decided only after all fields pass.
        modifyInvoiceModel.setTaxpayerRegistrationNumber(taxpayreId);
        model.setTaxpayerRegistrationNumber(taxpayreId);

        //注册地址
        String registerAddress = getVatItemContent(InvoiceInfoAdapter.FIELD_REGISTER_ADDRESS);
        if (TextUtils.isEmpty(registerAddress)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_register_add_not_null);
            return;
        }
        modifyInvoiceModel.setRegisterAddress(registerAddress);
        model.setRegisterAddress(registerAddress);

        //注册电话
        String regTel = getVatItemContent(InvoiceInfoAdapter.FIELD_REGISTER_TEL);

        // The registration phone may be a mobile number or a landline, while the receiver phone
        // further down accepts only ValidatorUtil.isPhone.
        if (TextUtils.isEmpty(regTel) || !ValidatorUtil.isPhoneOrLandline(regTel)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_register_tel_not_null);
            return;
        }
        modifyInvoiceModel.setRegisterTel(regTel);
        model.setRegisterTel(regTel);

        //开户银行
        String bankName = getVatItemContent(InvoiceInfoAdapter.FIELD_DEPOSIT_BANK);

        if (TextUtils.isEmpty(bankName)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_open_bank_not_null);
            return;
        }
        modifyInvoiceModel.setDepositBank(bankName);
        model.setDepositBank(bankName);

        //银行账号
        String bankAccount = getVatItemContent(InvoiceInfoAdapter.FIELD_ACCOUNT_BANK);

        /**
         * 两种提示语
         */
        if (TextUtils.isEmpty(bankAccount)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_account_bank_isnull);
            return;
        }

        // An empty account already gave its own message above. This check covers text that is
        // present but not made only of digits.
        if (!isNumber(bankAccount)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_account_bank_not_null);
            return;
        }
        modifyInvoiceModel.setAccountBank(bankAccount);
        model.setAccountBank(bankAccount);


        //收票人名称
        String takerName = getVatItemContent(InvoiceInfoAdapter.FIELD_RECEIVER_NAME);
        if (TextUtils.isEmpty(takerName)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_taker_name_not_null);
            return;
        }
        modifyInvoiceModel.setReceiveManName(takerName);
        model.setReceiveManName(takerName);

        //收票人电话
        String takerPhone = getVatItemContent(InvoiceInfoAdapter.FIELD_RECEIVER_TEL);
        // A blank receiver phone and a badly formed one show the same message.
        if (TextUtils.isEmpty(takerPhone) || !ValidatorUtil.isPhone(takerPhone)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_taker_tel_not_null);
            return;
        }
        modifyInvoiceModel.setReceiveManTel(takerPhone);
        model.setReceiveManTel(takerPhone);

        //收票人所在省份
        String takerProvince = getVatItemContent(InvoiceInfoAdapter.FIELD_RECEIVER_PROVINCE);
        if (TextUtils.isEmpty(takerProvince)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_taker_pro_not_null);
            return;
        }
        modifyInvoiceModel.setReceiveManProvince(takerProvince);
        model.setReceiveManProvince(takerProvince);

        //收票人详细地址
        String takerDetailedAddress = getVatItemContent(InvoiceInfoAdapter.FIELD_RECEIVER_ADDRESS);
        if (TextUtils.isEmpty(takerDetailedAddress)) {
            ToastHelper.getInstance().showToast(R.string.ic_vat_taker_dati_not_null);
            return;
        }
        modifyInvoiceModel.setReceiveManAddress(takerDetailedAddress);
        model.setReceiveManAddress(takerDetailedAddress);

        // Both models carry the same invoice type code, so add and edit requests send the same
        // type.
        modifyInvoiceModel.setInvoiceType(InvoiceConstants.SPECIAL_INVOICE_CODE);
        model.setInvoiceType(InvoiceConstants.SPECIAL_INVOICE_CODE);

        //保存发票信息
        if (TextUtils.isEmpty(invoiceId)) {
            AddInvoiceReq addInvoiceReq = new AddInvoiceReq();
            addInvoiceReq.setToken(InvoiceApiProvider.getInstance().getToken());
            addInvoiceReq.setInvoice(model);
            vatInvoicePresenter.addVat(addInvoiceReq);
        } else {
            modifyInvoiceModel.setInvoiceId(invoiceId);

            EditInvoiceReq editInvoiceReq = new EditInvoiceReq();
            editInvoiceReq.setToken(InvoiceApiProvider.getInstance().getToken());
            editInvoiceReq.setInvoice(modifyInvoiceModel);
            vatInvoicePresenter.editVat(editInvoiceReq);
        }

    }

    private boolean isNumber(String s) {
        if (TextUtils.isEmpty(s)) return false;
        // Accepts 1 to 60 ASCII digits and nothing else. "62220000" passes, while "6222 0000"
        // fails because of the space, and a 61-digit string also fails.
        return ValidatorUtil.matches(s, "^\\d{1,60}$");
    }

    /**
     * Callers pass the adapter's FIELD_ constants; the current text of that field comes from the
     * adapter.
     */
    private String getVatItemContent(int pos) {
        return adapter.getFieldValue(pos);
    }


    @Override
    public void onEditVatSuc() {
        ToastHelper.getInstance().showToast(R.string.edit_sucess);
        // A successful edit closes the screen after the toast.
        finish();
    }

    @Override
    public void onEditVatFail(AddModifyInvoiceRes res) {
        // On code "1" a generic error is shown. On "2" the check result's second value is shown,
        // but only when the result and its first value are non-null; otherwise nothing is shown.
        // Any other code gives the edit-failed message.
        switch (res.getSuccess()) {

            case "1":
                ToastHelper.getInstance().showToast(R.string.unknow_exception);
                break;

            case "2":
                if (res.getCheckResult() != null && res.getCheckResult().getFirstValue() != null) {
                    ToastHelper.getInstance().showToast(res.getCheckResult().getSecondValue());
                }
                break;

            default:
                ToastHelper.getInstance().showToast(getString(R.string.ic_edit_invoice_failed));
                break;
        }
    }

    @Override
    public void onAddVatSuc() {
        ToastHelper.getInstance().showToast(R.string.add_sucess);
        // A successful add closes the screen after the toast.
        finish();
    }

    @Override
    public void onAddVatFail(AddModifyInvoiceRes res) {
        // Same code handling as onEditVatFail, except that the fallback message is the add-failed
        // one.
        switch (res.getSuccess()) {

            case "1":
                ToastHelper.getInstance().showToast(R.string.unknow_exception);
                break;

            case "2":
                if (res.getCheckResult() != null && res.getCheckResult().getFirstValue() != null) {
                    ToastHelper.getInstance().showToast(res.getCheckResult().getSecondValue());
                }
                break;
            default:
                ToastHelper.getInstance().showToast(getString(R.string.add_fail));
                break;
        }
    }

    @Override
    public void processInteract(ViewContract.ViewAction action, @Nullable Bundle bundle) {
        // Only showDialog shows the loading dialog; every other action dismisses it.
        if (action == ViewContract.ViewAction.showDialog) {
            showLoaddingDialog(false);
        } else {
            dismissDialog();
        }
    }

    /**
     * A failed load is ignored, so the adapter and invoiceId keep their previous values.
     */
    @Override
    public void onGetInvoiceListFail(String error) {

    }

    @Override
    public void onGetInvoiceListSuc(InvoiceListRes res) {
        adapter.setInvoiceModel(res.getVatInvoice());
        // invoiceId changes only when a VAT invoice is present; otherwise it keeps whatever an
        // earlier load set.
        if (res != null && res.getVatInvoice() != null) {
            invoiceId = res.getVatInvoice().getInvoiceId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the custom recycler view release its own resources once the activity is destroyed.
        vatInvoiceList.destroy();
    }
}
