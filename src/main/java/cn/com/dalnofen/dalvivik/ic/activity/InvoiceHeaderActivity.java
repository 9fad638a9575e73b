/*
 * Shows one page for adding, editing or viewing an invoice header. The page mode comes from an int
 * page-source extra, which onCreate reads along with the header ID and text. onCreate must look up
 * the views in initView before setView configures them for that mode. In add and edit modes the
 * submit button sends the trimmed text to the presenter's addInvoice or editInvoice. The presenter
 * answers through the four success and failure callbacks, which show a toast and, on success,
 * close the page. A text watcher keeps the remaining-character counter in step with the
 * 50-character limit.
 */
package cn.com.dalnofen.dalvivik.ic.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.InputLengthFilter;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.ic.constant.InvoiceConstants;
import cn.com.dalnofen.dalvivik.ic.contract.InvoiceHeaderContract;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.AddModifyInvoiceRes;
import cn.com.dalnofen.dalvivik.ic.presenter.InvoiceHeaderPresenter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Typed on InvoiceHeaderPresenter so the inherited presenter field can be called from the submit
 * listener; implementing View2 lets the presenter deliver its results here.
 */
public class InvoiceHeaderActivity extends BaseDalvivikActivity<InvoiceHeaderPresenter> implements InvoiceHeaderContract.View2 {
    /**
     * 跳转此页面的来源
     */
    public static final String INVOICE_TITLE_TYPE = "invoice_title_type";
    /**
     * Values callers put under INVOICE_TITLE_TYPE; 1 and 2 match
     * InvoiceConstants.TYPE_INVOICE_DETAIL and TYPE_EDIT_INVOICE_TITLE.
     */
    public static final int TYPE_ADD_INVOICE_TITLE = 0;
    public static final int TYPE_INVOICE_DETAIL = 1;
    public static final int TYPE_EDIT_INVOICE_TITLE = 2;

    /**
     * Hard cap on header length, used both by the LengthFilter and to compute the remaining-count
     * text.
     */
    private static final int CONTENT_MAX_LENGTH = 50;

    /**
     * Editor heights in dp, converted with DensityUtil.dpToPx; the taller one is used in add and
     * edit modes, the shorter one in read-only detail mode.
     */
    private static final int INVOICE_CONTENT_HEIGHT = 243;
    private static final int INVOICE_CONTENT_READONLY_HEIGHT = 95;

    /*页面来源*/
    private int invoiceType;
    /*抬头ID*/
    private String invoiceId;
    /*抬头内容*/
    private String invoiceHeader;

    /*控件*/
    private EditText etInvoiceContent;
    private TextView btnAddNormalInvoice;
    private TextView tvCanInputCount;
    private View llInvoiceContentTips;
    private DLToolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ic_activity_invoice_title);
        // A missing extra yields NO_INVOICE_TYPE (-1), which matches none of the three page
        // sources, so setView returns early and leaves the layout as inflated.
        invoiceType = getIntent().getIntExtra(INVOICE_TITLE_TYPE, InvoiceConstants.NO_INVOICE_TYPE);
        // invoiceId is read only on the edit submit path; invoiceHeader pre-fills the field in
        // detail and edit modes.
        invoiceId = getIntent().getStringExtra(InvoiceConstants.INVOICE_ID);
        invoiceHeader = getIntent().getStringExtra(InvoiceConstants.INVOICE_HEADER);
        initView();
        setView();
    }

    private void initView(){
        toolbar = (DLToolbar) findViewById(R.id.toolbar);
        etInvoiceContent =((EditText) findViewById(R.id.et_invoice_content));
        llInvoiceContentTips = findViewById(R.id.ll_invoice_content_tips);
        btnAddNormalInvoice = (TextView) findViewById(R.id.btn_add_normal_invoice);
        tvCanInputCount = (TextView) findViewById(R.id.tv_can_input_text_count);
    }

    private void setView(){

        /*标题设置*/
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextColor(getResources().getColor(R.color.text_primary));

        /*输入内容过滤*/
        etInvoiceContent.setFilters(new InputFilter[]{new InputLengthFilter(), new InputFilter.LengthFilter(CONTENT_MAX_LENGTH)});

        /*根据页面来源设置视图*/
        if (invoiceType != TYPE_ADD_INVOICE_TITLE && invoiceType != TYPE_EDIT_INVOICE_TITLE){
            //详情
            if (invoiceType == TYPE_INVOICE_DETAIL){
                toolbar.setTitle(getString(R.string.ic_invoice_header_detail));
                // A null key listener stops keyboard input, so the field is read-only but still
                // shows its text.
                etInvoiceContent.setKeyListener(null);
                llInvoiceContentTips.setVisibility(View.GONE);
                btnAddNormalInvoice.setVisibility(View.GONE);
                etInvoiceContent.setHeight(DensityUtil.dpToPx(this, INVOICE_CONTENT_READONLY_HEIGHT));
                if (!TextUtils.isEmpty(invoiceHeader)){
                    etInvoiceContent.setText(invoiceHeader);
                    etInvoiceContent.setTextColor(getColorCompat(R.color.text_primary));
                }else{
                    etInvoiceContent.setText("");
                    // With no header the field is cleared and given the secondary text colour.
                    etInvoiceContent.setTextColor(getColorCompat(R.color.text_secondary));
                }
            }
            return;
        }

        llInvoiceContentTips.setVisibility(View.VISIBLE);
        btnAddNormalInvoice.setVisibility(View.VISIBLE);
        etInvoiceContent.setHeight(DensityUtil.dpToPx(this, INVOICE_CONTENT_HEIGHT));
        etInvoiceContent.setHint(R.string.ic_add_invoice_header_hint);
        // The listener and counter are set only in add and edit modes, so the submit path never
        // runs in detail mode.
        btnAddNormalInvoice.setOnClickListener(new SubmitClickListener());
        // The initial counter is computed from the current text; an empty field gives 50 - 0 = 50.
        tvCanInputCount.setText(String.format(getString(R.string.ic_can_input_text_count), CONTENT_MAX_LENGTH - etInvoiceContent.getText().length()));

        // The watcher is added before the setText calls below, so they trigger afterTextChanged
        // and the counter reflects the pre-filled header; for example, a 12-character header shows
        // 38.
        etInvoiceContent.addTextChangedListener(new CountTextWatcher());

        if (invoiceType == TYPE_ADD_INVOICE_TITLE){
            toolbar.setTitle(getString(R.string.ic_add_invoice_header));
            btnAddNormalInvoice.setText(getString(R.string.ic_half_space_invoice_add)); //添加
            etInvoiceContent.setHint(R.string.ic_add_invoice_header_hint);
            etInvoiceContent.setText("");

        }else{
            toolbar.setTitle(getString(R.string.ic_edit_invoice_header));
            btnAddNormalInvoice.setText(getString(R.string.confirm_half_space)); //确认修改
            etInvoiceContent.setHint(R.string.ic_add_invoice_header_hint);
            etInvoiceContent.setTextColor(getColorCompat(R.color.text_primary));
            if (!TextUtils.isEmpty(invoiceHeader)){
                etInvoiceContent.setText(invoiceHeader);
                // Puts the cursor after the existing text so editing continues at the end.
                etInvoiceContent.setSelection(invoiceHeader.length());
            }else{
                etInvoiceContent.setText("");
            }

        }
    }

    /**
     * Context.getColor(int) exists only from API 23 (M); older versions fall back to
     * Resources.getColor.
     */
    private int getColorCompat(int colorId) {
        int color = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getColor(colorId);
        } else{
            color = getResources().getColor(colorId);
        }
        return color;
    }

    @Override
    public void onEditInvoiceSuc() { //修改发票抬头成功
        ToastHelper.getInstance().showToast(R.string.edit_sucess);
        // Closes the page after the toast so the user returns to the previous screen.
        finish();
    }

    @Override
    public void onEditInvoiceFail(AddModifyInvoiceRes res) { //修改发票抬头失败
        // Maps the response's success code to a message; any unlisted code falls through to the
        // generic edit-failed text.
        switch (res.getSuccess()){
            case "1":
                ToastHelper.getInstance().showToast(R.string.unknow_exception);
                break;
            case "2":
                // Shows the check result's second value, but only when the check result and its
                // first value are non-null; otherwise no toast appears.
                if (res.getCheckResult() != null && res.getCheckResult().getFirstValue() != null){
                    ToastHelper.getInstance().showToast(res.getCheckResult().getSecondValue());
                }
                break;
            case "3":
                ToastHelper.getInstance().showToast(R.string.ic_invoice_dell_fail);
                break;
            case "4":
                ToastHelper.getInstance().showToast(R.string.ic_invoice_name_too_long);
                break;
            case "5":
                ToastHelper.getInstance().showToast(R.string.ic_invoice_add_fail);
                break;
            default:
                ToastHelper.getInstance().showToast(getString(R.string.ic_edit_invoice_failed));
                break;
        }
    }

    @Override
    public void onAddInvoiceSuc() { //添加发票抬头成功
        ToastHelper.getInstance().showToast(R.string.add_sucess);
        finish();
    }

    @Override
    public void onAddInvoiceFail(String code) { //添加发票抬头失败
        // Add failures arrive as a bare code string and map to fixed messages, some given as
        // literal text rather than string resources; any other code shows the generic add-failed
        // text.
        switch (code){
            case "1":
                ToastHelper.getInstance().showToast(R.string.unknow_exception);
                break;
            case "2":
                ToastHelper.getInstance().showToast("字段校验不过");
                break;
            case "3":
                ToastHelper.getInstance().showToast(R.string.ic_invoice_name_too_long);
                break;
            case "4":
                ToastHelper.getInstance().showToast("普通发票重名");
                break;
            case "5":
                ToastHelper.getInstance().showToast("普通发票抬头条数多于15条");
                break;
            default:
                ToastHelper.getInstance().showToast(R.string.add_fail);
                break;
        }
    }

    @Override
    public void processInteract(ViewContract.ViewAction action, @Nullable Bundle bundle) {
        // Only showDialog shows the loading dialog; every other action dismisses it.
        if (action == ViewContract.ViewAction.showDialog){
            showLoaddingDialog(false);
        }else{
            dismissDialog();
        }
    }

    private class SubmitClickListener implements View.OnClickListener{

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO analytics agent before handling it.
            VdsAgent.onClick(this, v);
            // Trimming means an all-space entry reaches the presenter as an empty string, since
            // there is no local emptiness check; edit mode also passes the invoiceId taken from
            // the intent.
            String content = etInvoiceContent.getText().toString().trim();
            if (invoiceType == TYPE_ADD_INVOICE_TITLE){
                presenter.addInvoice(content);
            }else{
                presenter.editInvoice(invoiceId, content);
            }
        }
    }

    private class CountTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Remaining equals 50 minus the current length, so 7 characters show 43; it cannot go
            // negative because the LengthFilter caps input at 50.
            tvCanInputCount.setText(String.format(getString(R.string.ic_can_input_text_count), CONTENT_MAX_LENGTH - s.length()));
        }
    }
}
