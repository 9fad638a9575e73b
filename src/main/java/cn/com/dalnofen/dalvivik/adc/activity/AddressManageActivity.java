/*
 * Lists the user's delivery addresses for editing, deleting and choosing the default. onCreate
 * binds the list and asks the presenter to load. The presenter reports back through the View2
 * callbacks, which rebuild the adapter on load, remove a row after deletion and move the new
 * default to the top. Adding and editing both open AddressModifyActivity for a result, and a
 * RESULT_OK return reloads the whole list. Tapping a row opens AddressDetailActivity with that
 * address's name, mobile number and full address.
 */
package cn.com.dalnofen.dalvivik.adc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.adapter.ManageAddressAdapter;
import cn.com.dalnofen.dalvivik.adc.address.AddressListContract;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.adc.presenter.AddressManagePresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理收货地址,相当于收货地址列表
 */
@Route(path = "/address/manage")
public class AddressManageActivity extends BaseDalvivikActivity<AddressManagePresenter> implements
        ManageAddressAdapter.ManageAddressListener, AddressListContract.View2 {
    /**
     * Request code for the modify page, checked in onActivityResult before reloading.
     */
    private static final int REQ_CODE = 100;
    private DalvivikRecyclerView rv;
    private TextView tvEmpty;
    private ManageAddressAdapter adapter;
    /**
     * Cleared and refilled on each load, then handed to a new adapter.
     */
    private List<DeliverAddressListRes.DeliverAddressListModel> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adc_activity_address_manage);
        findViewById();
        presenter.loadAddressList();
    }

    private void findViewById() {
        rv = (DalvivikRecyclerView) findViewById(R.id.rv);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        View llytBack = findViewById(R.id.llytBack);
        llytBack.setOnClickListener(new AddressManageClickListener(this));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setLoadingMoreEnabled(false);
        rv.setPullRefreshEnabled(false);
    }

    private void onNoDataReceived() {
        //reset datas
        datas.clear();
        datas.addAll(new ArrayList<DeliverAddressListRes.DeliverAddressListModel>());

        // Empty adapter with no listener, so row callbacks cannot fire while the empty view shows.
        adapter = new ManageAddressAdapter(this, datas);
        adapter.setListener(null);
        rv.setAdapter(adapter);
        rv.setEmptyView(tvEmpty);
    }

    private void onDataReceived(DeliverAddressListRes res) {
        // A null response, a null list and an empty list all fall through to the empty state.
        if (res == null || res.getDeliverAddressModelList() == null || res.getDeliverAddressModelList().isEmpty()) {
            onNoDataReceived();
            return;
        }
        datas.clear();
        datas.addAll(res.getDeliverAddressModelList());

        adapter = new ManageAddressAdapter(this, datas);
        adapter.setListener(this);
        rv.setAdapter(adapter);
    }

    public void onNewAddressClick(View v) {
        startReceiveAddressAddPage(null);
    }

    private void startReceiveAddressAddPage(DeliverAddressListRes.DeliverAddressListModel model) {
        Intent intent = new Intent(this, AddressModifyActivity.class);
        // A null model means add (key_type 0). Otherwise key_type 1, with the model under
        // "key_data", opens that address for editing.
        if (model == null) {
            intent.putExtra("key_type", 0);
        } else {
            intent.putExtra("key_type", 1);
            intent.putExtra("key_data", model);
        }
        startActivityForResult(intent, REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQ_CODE) {
            refreshList(null);
        }
    }

    private void refreshList(DeliverAddressListRes.DeliverAddressListModel model) {
        // Reloads the full list through the presenter, which answers via onGetAddressListSuc or
        // onGetAddressListFail.
        presenter.loadAddressList();
    }

    private void refreshDelItem(String addressId) {
        // Removes only the first row whose id equals addressId, then stops. If that leaves the
        // list empty, the empty view is set.
        for (int i = 0; i < adapter.getAddresses().size(); i++) {
            DeliverAddressListRes.DeliverAddressListModel model = adapter.getAddresses().get(i);
            if (model.getAddressId().equals(addressId)) {
                adapter.getAddresses().remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        if (adapter.getAddresses().isEmpty()) rv.setEmptyView(tvEmpty);
    }

    @Override
    public void onDeleteClick(View view, final DeliverAddressListRes.DeliverAddressListModel model) {
        createReceiveDeleteDialog(model);
    }

    private void createReceiveDeleteDialog(final DeliverAddressListRes.DeliverAddressListModel model) {
        TextView textView = new TextView(this);
        textView.setText(R.string.adc_receive_address_dialog_msg);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.BLACK);
        CustomDialog dialog = new TypedDialog.ZddDialog(this)
                .setTitleRes(R.string.prompt_label)
                .setCustomView(textView)
                .setPositiveButton(R.string.confirm_half_space, new ReceiveDeleteDialogListener(this, model))
                .setNegativeButton(R.string.cancel_half_space, DeleteConfirmListener.listener)
                .create();
        dialog.show();
        // Also reports the shown dialog to the GrowingIO VdsAgent.
        VdsAgent.showDialog(dialog);
    }

    final void onAddressClick(View view) {
        // Closes this screen. The View parameter gives it a click-callback shape.
        finish();
    }

    final void onDeleteDialogClick(DeliverAddressListRes.DeliverAddressListModel model, DialogInterface dialog, int which) {
        // Asks the presenter to delete by id. The list changes only when onDelAddressSuc or
        // onDelAddressFail reports back.
        presenter.deleteAddress(model.getAddressId());
        dialog.dismiss();
    }

    /**
     * Static because it needs no activity state: it only dismisses the dialog.
     */
    static void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onEditClick(View view, DeliverAddressListRes.DeliverAddressListModel model) {
        //编辑操作到修改地址页面
        startReceiveAddressAddPage(model);
    }

    @Override
    public void onDefaultAddressChoose(View view, final DeliverAddressListRes.DeliverAddressListModel model) {
        // Rows are not updated here; onSetDefaultAddressSuc reorders them once the presenter
        // confirms.
        presenter.setDefaultAddress(model.getAddressId());
    }

    //点击条目的时候跳转到详情页
    @Override
    public void onItemClick(View v, DeliverAddressListRes.DeliverAddressListModel model) {
        startAddressDetailActivity(model);
    }

    private void startAddressDetailActivity(DeliverAddressListRes.DeliverAddressListModel model) {
        Bundle bundle = new Bundle();
        bundle.putString(AddressDetailActivity.KEY_NAME, model.getDeliverPerson());
        bundle.putString(AddressDetailActivity.KEY_MOBILE, model.getDeliverMobile());
        bundle.putString(AddressDetailActivity.KEY_ADDRESS, model.getFullAddress());

        Intent intent = new Intent(this, AddressDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void processInteract(ViewContract.ViewAction action, @Nullable Bundle extra) {
        if (action == ViewContract.ViewAction.dismissDialog) {
            dismissDialog();
        } else if (action == ViewContract.ViewAction.showDialog) {
            showLoaddingDialog(false);
        }
    }

    @Override
    public void onGetAddressListSuc(DeliverAddressListRes res) {
        onDataReceived(res);
    }

    @Override
    public void onGetAddressListFail(String msg) {
        // The list is emptied first so stale rows do not remain after a failed load. An empty
        // message falls back to a built-in string.
        onNoDataReceived();
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.adc_failed_get_address);
        }
        ToastHelper.getInstance().showToast(msg);
    }

    @Override
    public void onDelAddressSuc(String msg) {
        ToastHelper.getInstance().showToast(R.string.del_sucess);
        // The string the presenter passes back is used as the id of the row to remove.
        refreshDelItem(msg);
    }

    @Override
    public void onDelAddressFail(String code, String msg) {
        String tips;
        // Code "2" shows a specific message and reloads the list to resync. Any other code shows a
        // generic failure. The msg argument is never shown.
        switch (code) {
            case "2":
                tips = getString(R.string.adc_del_checked_error);
                refreshList(null);
                break;
            default:
                tips = getString(R.string.adc_del_failed);
        }
        ToastHelper.getInstance().showToast(tips);
    }

    @Override
    public void onSetDefaultAddressSuc(String addressId) {
        DeliverAddressListRes.DeliverAddressListModel item = null;
        // Marks the chosen address with "0" and every other with "1", then moves it to index 0.
        // Example: [A, B, C] with C chosen becomes [C, A, B], with A and B set to "1". If no row
        // matches, the order is kept but every row is set to "1", and the success toast still
        // shows.
        for (int i = 0; i < adapter.getAddresses().size(); i++) {
            DeliverAddressListRes.DeliverAddressListModel model = adapter.getAddresses().get(i);
            if (addressId.equals(model.getAddressId())) {
                model.setIsDefault("0");
                item = model;
            } else {
                model.setIsDefault("1");
            }
        }
        if (item != null) {
            adapter.getAddresses().remove(item);
            adapter.getAddresses().add(0, item);
            adapter.notifyDataSetChanged();
            // Scrolls up so the moved item is visible.
            rv.smoothScrollToPosition(0);
        }
        ToastHelper.getInstance().showToast(R.string.set_sucess);
    }

    @Override
    public void onSetDefaultAddressFail(String code, String msg) {
        String tips;
        // Code "2" gets its own message; any other code gets a generic one, and the msg argument
        // is never shown.
        switch (code) {
            case "2":
                tips = getString(R.string.adc_failed_set_default_address);
                break;
            default:
                tips = getString(R.string.unknow_exception);
        }

        ToastHelper.getInstance().showToast(tips);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rv != null) {
            rv.destroy();
        }
    }
}
