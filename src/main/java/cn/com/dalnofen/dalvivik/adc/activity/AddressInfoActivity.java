/*
 * Lets the user pick a delivery address and hands it back to the calling screen. onCreate reads
 * the preselected id from the "address_id" extra, binds the list and asks the presenter to load;
 * the presenter answers through onGetAddressSuc or onGetAddressFail. Choosing an item or pressing
 * back puts the current resultModel into the result intent as an AddressDto. Returning from the
 * add-address page with RESULT_OK reloads the list with updateFlag set, so the newly created
 * address is selected automatically. addressIdList keeps the ids seen so far, which is how a new
 * one is spotted.
 */
package cn.com.dalnofen.dalvivik.adc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.adapter.DeliverAddressAdapter;
import cn.com.dalnofen.dalvivik.adc.address.DeliverAddressQueryContract;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.adc.presenter.AddressInfoPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.AddressDto;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/address/info")
public class AddressInfoActivity extends BaseDalvivikActivity<AddressInfoPresenter> implements DeliverAddressAdapter.AddressItemListener,
        DeliverAddressQueryContract.View2 {

    /**
     * Request code for the add-address page; onActivityResult reacts only when the returned code
     * matches it.
     */
    private static final int REQ_CODE = 200;
    private DalvivikRecyclerView rv;
    private TextView tvEmpty;
    private DeliverAddressAdapter adapter;
    private DLToolbar toolbar;
    /**
     * Address returned to the caller. It is set by an item choice or by detecting a newly added
     * address, and stays null if neither happened.
     */
    private DeliverAddressListRes.DeliverAddressListModel resultModel;
    private String defaultAddressId = "";  //用户选中的默认地址
    private List<DeliverAddressListRes.DeliverAddressListModel> addressList = new ArrayList<>();
    /**
     * True only between a successful return from the add page and the next compareAddressId run,
     * which clears it.
     */
    private boolean updateFlag;

    private List<String> addressIdList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adc_activity_address_info);
        getDefaultAddressId();
        findViewById();
        presenter.load();
    }


    private void getDefaultAddressId(){
        // Null when the caller sent no "address_id" extra.
        defaultAddressId = getIntent().getStringExtra("address_id");
    }


    private void findViewById() {
        toolbar = (DLToolbar) findViewById(R.id.toolbar);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        rv = (DalvivikRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setLoadingMoreEnabled(false);
        rv.setPullRefreshEnabled(false);
    }

    private void onDataReceived(DeliverAddressListRes res) {
        // A null response, a null list and an empty list are all shown as the empty state.
        if (res == null || res.getDeliverAddressModelList() == null || res.getDeliverAddressModelList().isEmpty()) {
            onNoDataReceived();
            return;
        }
        addressList.clear();
        addressList.addAll(res.getDeliverAddressModelList());
        // A fresh adapter is built on every load. The preselected id is applied first, and
        // compareAddressId may then move the selection to a new address.
        adapter = new DeliverAddressAdapter(this, addressList);
        adapter.setItemListener(this);
        rv.setAdapter(adapter);
        adapter.setSelectedAddressId(defaultAddressId);
        adapter.notifyDataSetChanged();
        compareAddressId(res.getDeliverAddressModelList());

    }

    /**
     * 针对用户新增地址进行地址自动选中
     */
    private void compareAddressId(List<DeliverAddressListRes.DeliverAddressListModel> list){

        // Example: the first load returns A and B with updateFlag false, so both ids are recorded.
        // After adding C, the reload returns A, B and C with the flag true. Only C is missing from
        // addressIdList, so C is selected, recorded and becomes resultModel.
        for (int i = 0;i < list.size();i++){
            DeliverAddressListRes.DeliverAddressListModel model = list.get(i);

            if (updateFlag){
                String addressId = model.getAddressId();
                if (!addressIdList.contains(addressId)){
                    adapter.setSelectedAddressId(addressId);
                    adapter.notifyDataSetChanged();
                    addressIdList.add(addressId);
                    resultModel = list.get(i);
                }

            }else {
                addressIdList.add(list.get(i).getAddressId());
            }
        }
        updateFlag = false;
    }



    private void onNoDataReceived() {
        addressList.clear();
        addressList.addAll(new ArrayList<DeliverAddressListRes.DeliverAddressListModel>());

        adapter = new DeliverAddressAdapter(this, addressList);
        // No listener on the empty adapter, so no item callbacks fire.
        adapter.setItemListener(null);
        rv.setAdapter(adapter);
        rv.setEmptyView(tvEmpty);
    }

    //跳转到新建页面返回刷新页面用到
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQ_CODE) {
            // Set before reloading so that the next successful load treats unseen ids as new.
            updateFlag = true;
            refreshList();
        }
    }


    //新增地址
    public void onNewAddressClick(View view) {
        startReceiveAddressAddPage();
    }

    //新增地址
    private void startReceiveAddressAddPage() {
        Intent intent = new Intent(this, AddressModifyActivity.class);
        // key_type 0 asks the modify page for a new address.
        intent.putExtra("key_type", 0);
        startActivityForResult(intent, REQ_CODE);
    }

    //给前一个页面返回结果
    @Override
    public void onItemChooseListener(View v, DeliverAddressListRes.DeliverAddressListModel model) {
        // adapter is null if no successful response has arrived yet.
        if (adapter != null) {
            adapter.setSelectedAddressId(model.getAddressId());
            adapter.notifyDataSetChanged();
        }

        resultModel = model;
        backResult();
        finish();
    }

    @Override
    public void onItemClick(View v, DeliverAddressListRes.DeliverAddressListModel model) {
        startAddressDetailActivity(model);
    }

    private void backResult() {
        Intent intent = new Intent();
        // With no chosen or new address the result is still RESULT_OK but carries no
        // "address_model" extra, so the caller must handle its absence.
        if (resultModel != null) {
            AddressDto dto = new AddressDto();
            dto.setAddressId(resultModel.getAddressId());
            dto.setDeliverMobile(resultModel.getDeliverMobile());
            dto.setDeliverPerson(resultModel.getDeliverPerson());
            dto.setDeliverAddress(resultModel.getFullAddress());
            intent.putExtra("address_model", dto);
        }
        setResult(RESULT_OK, intent);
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

    private void refreshList() {
        presenter.load();
    }

    //系统返回键时返回结果
    @Override
    public void onBackPressed() {
        // Back also delivers a result, so a newly added address reaches the caller even without a
        // tap.
        backResult();
        super.onBackPressed();
    }

    @Override
    public void onGetAddressSuc(DeliverAddressListRes res) {
        onDataReceived(res);
    }

    @Override
    public void onGetAddressFail(String msg) {
        // Failure only shows the message; the list keeps whatever it showed before.
        ToastHelper.getInstance().showToast(msg);
    }

    @Override
    public void processInteract(ViewContract.ViewAction action, @Nullable Bundle extra) {
        if (action == ViewContract.ViewAction.showDialog) {
            showLoaddingDialog(true);
        } else if (action == ViewContract.ViewAction.dismissDialog) {
            dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rv != null) {
            rv.destroy();
        }
    }
}
