/*
 * Shows the user's VAT invoice details, taken from the same invoice-list call used for normal
 * invoices, with a button that opens the VAT editing screen. The list is built and loaded only
 * when the invoice type argument is 0. For any other type the fragment shows a not-supported
 * message and hides the list and the button. The base class's presenter is asked to load in
 * onStart and answers through onGetInvoiceListSuc, which passes the VAT part of the response to
 * InvoiceInfoAdapter.
 */
package cn.com.dalnofen.dalvivik.ic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.ic.R;
import cn.com.dalnofen.dalvivik.ic.activity.EditVatInvoiceActivity;
import cn.com.dalnofen.dalvivik.ic.contract.InvoiceListContract;
import cn.com.dalnofen.dalvivik.ic.invoice.InvoiceInfoAdapter;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;
import cn.com.dalnofen.dalvivik.ic.presenter.InvoiceListPresenter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VatInvoiceFragment extends BaseDalvivikFragment<InvoiceListPresenter> implements View.OnClickListener, InvoiceListContract.View2 {

    /**
     * This is the height of a blank transparent header row above the list, in raw pixels, because
     * ViewGroup.LayoutParams takes pixel sizes.
     */
    private static final int HEADER_HEIGHT = 15;

    private DalvivikRecyclerView vatInvoiceList;
    private InvoiceInfoAdapter adapter;
    private Button editVatInvoiceButton;
    private TextView notSupportVatText;
    /**
     * Bundle.getInt returns 0 when the key is missing, so a missing type counts as the supported
     * one.
     */
    private int invoiceType;

    /**
     * The type is kept in the arguments so that it is restored with the fragment.
     */
    public static VatInvoiceFragment newInstance(int type) {
        VatInvoiceFragment fragment = new VatInvoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ic_fragment_vat_invoice, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.invoiceType = getArguments().getInt("invoice_type");
        initViews();
        setupList();
    }

    @Override
    public void onStart() {
        super.onStart();

        // VAT invoices are only available for type 0
        if(this.invoiceType == 0){
            // The load runs on each start, so returning from EditVatInvoiceActivity refreshes the
            // shown data.
            this.presenter.loadInvoiceList();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (R.id.btn_edit_vat_invoice == v.getId()) {
            startActivity(new Intent(getContext(), EditVatInvoiceActivity.class));
        }
    }

    private void initViews() {
        vatInvoiceList = ((DalvivikRecyclerView) getView().findViewById(R.id.vat_list));
        editVatInvoiceButton = (Button) getView().findViewById(R.id.btn_edit_vat_invoice);
        notSupportVatText = (TextView) getView().findViewById(R.id.tv_not_support_vat);

        // The adapter is created for every type so that the response callbacks always have a
        // target, but setupList attaches it only for type 0.
        adapter = new InvoiceInfoAdapter(getContext(), 0);
    }

    private void setupList() {
        // Unsupported types stop here, before any layout manager, adapter, header or click
        // listener is set, and onStart also skips their load.
        if(this.invoiceType != 0){
            notSupportVatText.setVisibility(View.VISIBLE);
            vatInvoiceList.setVisibility(View.GONE);
            editVatInvoiceButton.setVisibility(View.GONE);
            return;
        }

        vatInvoiceList.setLayoutManager(new LinearLayoutManager(getContext()));
        vatInvoiceList.setHasFixedSize(true);
        vatInvoiceList.setItemAnimator(new DefaultItemAnimator());
        vatInvoiceList.setLoadingMoreEnabled(false);
        vatInvoiceList.setPullRefreshEnabled(false);
        vatInvoiceList.setAdapter(adapter);

        View header = new View(getContext());
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEADER_HEIGHT));
        header.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The empty header adds HEADER_HEIGHT pixels of spacing above the first row.
        vatInvoiceList.addHeaderView(header);

        editVatInvoiceButton.setOnClickListener(this);
    }

    public void showVatInvoices(InvoiceListRes invoiceListRes) {
        // Has the same effect as onGetInvoiceListSuc, for a caller that already holds a response.
        adapter.setInvoiceModel(invoiceListRes.getVatInvoice());
    }

    @Override
    public void processInteract(ViewContract.ViewAction action, @Nullable Bundle extra) {
        if(action == ViewContract.ViewAction.dismissDialog){
               this.dismissLoadingDialog();
        }else if(action == ViewContract.ViewAction.showDialog){
            showLoadingDialog(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        vatInvoiceList.destroy();
    }

    @Override
    public void onGetInvoiceListSuc(InvoiceListRes invoiceListRes) {
        // Replaces the adapter's model with the VAT part of the response, while a failed load
        // leaves the shown data unchanged.
        adapter.setInvoiceModel(invoiceListRes.getVatInvoice());
    }

    @Override
    public void onGetInvoiceListFail(String msg) {

    }
}
