/*
 * Shows the user's normal invoice headers in a list and, depending on the invoice type passed to
 * newInstance, either lets the user pick one and return it to the host activity or just browse and
 * manage them. Two presenters are created and bound in onCreate. InvoiceListPresenter fills the
 * list on start and on retry, and NormalInvoicePresenter handles the delete and set-default
 * requests the adapter raises through InvoiceActionListener. Results come back through the
 * contract callbacks, which update the adapter and switch the empty view between the no-invoice
 * and network-error messages. Views are looked up in onActivityCreated because several of them
 * belong to the host activity's layout.
 */
package cn.com.dalnofen.dalvivik.ic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.ic.R;
import cn.com.dalnofen.dalvivik.ic.activity.InvoiceHeaderActivity;
import cn.com.dalnofen.dalvivik.ic.invoice.InvoiceListAdapter;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;
import cn.com.dalnofen.dalvivik.ic.presenter.InvoiceListPresenter;
import cn.com.dalnofen.dalvivik.ic.presenter.NormalInvoicePresenter;
import cn.com.dalnofen.dalvivik.ic.contract.InvoiceListContract;
import cn.com.dalnofen.dalvivik.ic.contract.InvoiceTitleContract;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class NormalInvoiceFragment extends BaseDalvivikFragment<NormalInvoicePresenter> implements View.OnClickListener, InvoiceListAdapter.InvoiceActionListener,InvoiceListContract.View2, InvoiceTitleContract.View2 {

    private DalvivikRecyclerView invoiceList;
    private InvoiceListAdapter adapter;
    private View emptyView;
    /**
     * These three views belong to the host activity's layout, not this fragment's, so they are
     * found through getActivity().
     */
    private TextView rightText;
    private Button notNeedInvoiceButton;
    private Button useInvoiceConfirmButton;
    private TextView emptyViewText;
    private Button retryButton;
    /**
     * Read from the "invoice_type" argument. A value of 1 selects picking mode with the two bottom
     * buttons, and any other value gives browse mode only. Bundle.getInt yields 0 when the key is
     * absent.
     */
    private int invoiceType;
    /**
     * Both presenters are created in onCreate rather than by the base class, and the null checks
     * reuse them if onCreate runs again on the same instance.
     */
    private InvoiceListPresenter invoiceListPresenter;
    private NormalInvoicePresenter normalInvoicePresenter;

    /**
     * The type travels in the arguments so that it is kept when the framework recreates the
     * fragment, and onActivityCreated reads it back.
     */
    public static NormalInvoiceFragment newInstance(int type) {
        NormalInvoiceFragment fragment = new NormalInvoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isNeedPresenter() {
        // The two presenters this fragment uses are created and bound by hand in onCreate instead.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ic_fragment_normal_invoice, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type must be read before initViews and setupList, because setupList chooses the
        // button layout from it.
        invoiceType = getArguments().getInt("invoice_type");
        initViews();
        setupList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (invoiceListPresenter == null) {
            invoiceListPresenter = new InvoiceListPresenter();
        }

        if (normalInvoicePresenter == null) {
            normalInvoicePresenter = new NormalInvoicePresenter();
        }

        // This fragment implements the View2 callback interfaces of both contracts, so both
        // presenters report to it.
        bindPresenter(normalInvoicePresenter, savedInstanceState);
        bindPresenter(invoiceListPresenter,savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list is reloaded on every start, including after returning from
        // InvoiceHeaderActivity, so edits show without a manual refresh. A type of -1 skips the
        // load.
        if (invoiceType != -1 &&
                this.invoiceListPresenter != null) {
                this.invoiceListPresenter.loadInvoiceList();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (R.id.btn_not_need_invoice == view.getId()) {
            // A null id makes finishWithInvoice send the "no invoice" result.
            finishWithInvoice(null, null);

        } else if (R.id.btn_use_invoice_confirm == view.getId()) {
            // This returns whichever row the adapter currently marks as default. If none is
            // marked, the id is empty and the result falls back to the no-invoice code.
            finishWithInvoice(adapter.getDefaultInvoiceId(), adapter.getDefaultInvoiceHeader());

        } else if (R.id.btn_error_retry == view.getId()) {
            this.invoiceListPresenter.loadInvoiceList();
        }
    }

    private void initViews() {
        // Fragment views come from getView() and the rest from the activity, so this must run
        // after the activity's view exists.
        invoiceList = ((DalvivikRecyclerView) getView().findViewById(R.id.normal_invoice_list));
        emptyView = getView().findViewById(R.id.ll_empty_view);
        rightText = (TextView) getActivity().findViewById(R.id.tv_right);
        notNeedInvoiceButton = (Button) getActivity().findViewById(R.id.btn_not_need_invoice);
        useInvoiceConfirmButton = (Button) getActivity().findViewById(R.id.btn_use_invoice_confirm);
        retryButton = (Button) getView().findViewById(R.id.btn_error_retry);
        emptyViewText = (TextView) getView().findViewById(R.id.tv_empty_view_text);
    }

    private void setupList() {
        invoiceList.setLayoutManager(new LinearLayoutManager(getContext()));
        invoiceList.setLoadingMoreProgressStyle(-1);
        invoiceList.setHasFixedSize(true);
        invoiceList.setRefreshProgressStyle(-1);
        invoiceList.setItemAnimator(new DefaultItemAnimator());
        // Paging and pull refresh are off, because the whole list arrives in one load from
        // onStart.
        invoiceList.setLoadingMoreEnabled(false);
        invoiceList.setPullRefreshEnabled(false);

        adapter = new InvoiceListAdapter(getContext(), invoiceType);
        invoiceList.setAdapter(adapter);
        // The list starts empty so the adapter holds a list before the first load returns.
        adapter.setItems(new ArrayList<InvoiceListRes.InvoiceListModel>());
        adapter.setListener(this);

        rightText.setOnClickListener(new ConfirmClickListener());
        // In picking mode (type 1) the bottom buttons are shown and return a choice. In every
        // other mode they are hidden and get no listener.
        if (invoiceType == 1) {
            notNeedInvoiceButton.setVisibility(View.VISIBLE);
            useInvoiceConfirmButton.setVisibility(View.VISIBLE);
            notNeedInvoiceButton.setOnClickListener(this);
            useInvoiceConfirmButton.setOnClickListener(this);
        } else {
            notNeedInvoiceButton.setVisibility(View.GONE);
            useInvoiceConfirmButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both cases share one empty view and differ only in the retry button and the message.
     * setEmptyView is called only from here, so the empty view is unset until a load comes back
     * empty or fails.
     */
    private void updateEmptyState(boolean isError) {
        if (isError) {
            retryButton.setVisibility(View.VISIBLE);
            emptyViewText.setText(R.string.network_exception);
            invoiceList.setEmptyView(emptyView);

        } else {
            retryButton.setVisibility(View.GONE);
            emptyViewText.setText(R.string.ic_empty_invoice);
            invoiceList.setEmptyView(emptyView);
        }
    }

    private void finishWithInvoice(String invoiceId, String invoiceHeader) {
        Intent intent = new Intent();
        // "invoice_id" is 1 when no invoice is needed, 2 when one was chosen
        if (TextUtils.isEmpty(invoiceId)) {
            intent.putExtra("invoice_id", 1);

        } else {
            intent.putExtra("invoice_id", 2);
            intent.putExtra("invoice_name", invoiceHeader);
            intent.putExtra("invoiceId", invoiceId);
        }

        // The result is RESULT_OK in both cases, and the caller tells them apart by the invoice_id
        // extra.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDeleteSuc(int adapterPosition) {
        ToastHelper.getInstance().showToast(R.string.del_sucess);
        adapter.removeInvoice(adapterPosition);
        // Deleting the last row must call updateEmptyState here, since a list that loaded with
        // items never had its empty view set.
        if (adapter.getItems().isEmpty()) {
            updateEmptyState(false);
        }
    }

    @Override
    public void onDeleteFail(String Msg) {
        ToastHelper.getInstance().showToast(R.string.del_fail);
    }

    @Override
    public void onSetDefaultSuc(String invoiceId) {
        adapter.setDefaultInvoice(invoiceId);
    }

    @Override
    public void onSetDefaultFail(String errMsg) {
        String msg ="";
        // The presenter's error codes "1", "2" and "3" each map to their own message.
        switch (errMsg) {
            case "1":
                msg = getString(R.string.unknow_exception);
                break;
            case "2":
                msg = getString(R.string.ic_tips_not_allowed_modify);
                break;
            case "3":
                msg = getString(R.string.ic_invoice_dell_fail);
                break;
        }
        ToastHelper.getInstance().showToast(msg);
        // This undoes the default mark in the list, since the server did not accept the change.
        adapter.restoreDefaultInvoice();
    }

    @Override
    public void onGetInvoiceListSuc(InvoiceListRes invoiceListRes) {
        // Only the normal-invoice part of the response is used here. A null or empty list clears
        // the adapter and shows the no-invoice message.
        List<InvoiceListRes.InvoiceListModel> invoiceList = invoiceListRes.getNormalInvoiceList();
        if (invoiceList == null || invoiceList.isEmpty()) {
            adapter.setItems(new ArrayList<InvoiceListRes.InvoiceListModel>());
            updateEmptyState(false);
        } else {
            adapter.setItems(invoiceList);
        }
    }

    @Override
    public void onGetInvoiceListFail(String msg) {
        updateEmptyState(true);
    }

    @Override
    public void processInteract(ViewContract.ViewAction action, @Nullable Bundle extra) {
        // dismissDialog closes the loading dialog; showDialog opens it.
        if(action == ViewContract.ViewAction.dismissDialog){
            this.dismissLoadingDialog();
        }else if(action == ViewContract.ViewAction.showDialog){
            showLoadingDialog(false);
        }
    }

    @Override
    public void onEdit(InvoiceListRes.InvoiceListModel invoice) {
        // This opens the header screen in edit mode (title type 2) with the id and header. Detail
        // mode uses 1 without an id, and creating a new header uses 0.
        Intent intent = new Intent();
        intent.setClass(getContext(), InvoiceHeaderActivity.class);
        intent.putExtra("invoice_title_type", 2);
        intent.putExtra("invoice_id", invoice.getInvoiceId());
        intent.putExtra("invoice_header", invoice.getInvoiceHeader());
        startActivity(intent);
    }

    @Override
    public void onDefaultChanged(String invoiceId) {
        // This only forwards the request. The list changes in onSetDefaultSuc, or is rolled back
        // in onSetDefaultFail.
        this.normalInvoicePresenter.setDefaultInvoice(invoiceId);
    }

    @Override
    public void onDelete(String invoiceId, int adapterPosition) {
        // The adapter position goes along with the request so that onDeleteSuc can remove the
        // right row.
        this.normalInvoicePresenter.deleteInvoice(invoiceId, adapterPosition);
    }

    @Override
    public void onDetail(InvoiceListRes.InvoiceListModel invoice) {
        Intent intent = new Intent();
        intent.setClass(getContext(), InvoiceHeaderActivity.class);
        intent.putExtra("invoice_title_type", 1);
        intent.putExtra("invoice_header", invoice.getInvoiceHeader());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list's resources are released together with the fragment's view.
        invoiceList.destroy();
    }

    /**
     * Handles the activity's top-right text. In picking mode it opens the current default header
     * for editing and refuses with a toast if none is chosen. In other modes it opens
     * InvoiceHeaderActivity to create a header.
     */
    private class ConfirmClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent();
            intent.setClass(getContext(), InvoiceHeaderActivity.class);

            if (invoiceType == 1) {
                if (TextUtils.isEmpty(adapter.getDefaultInvoiceId())) {
                    ToastHelper.getInstance().showToast(R.string.ic_please_choose_invoice);
                    return;
                } else {
                    intent.putExtra("invoice_id", adapter.getDefaultInvoiceId());
                    intent.putExtra("invoice_header", adapter.getDefaultInvoiceHeader());
                    intent.putExtra("invoice_title_type", 2);
                }
            } else {
                intent.putExtra("invoice_title_type", 0);
            }

            // The activity is started without waiting for a result, and new data reaches this list
            // through the reload in onStart.
            getContext().startActivity(intent);
        }
    }
}
