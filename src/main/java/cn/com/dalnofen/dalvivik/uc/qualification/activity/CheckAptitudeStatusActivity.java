/*
 * Asks the server for the status of one qualification type and sends the user to the matching
 * page. onCreate first runs setToolbarTitle, which reads the type and package id from the intent
 * and fixes the title, web destination and package id used later. It then builds the load layer
 * and calls requestStatus. A successful reply goes through processResponse to processJump, which
 * opens the web note, the choose page, the submit page or the status page and then finishes.
 * Failures show the error layer, and its retry button runs requestStatus again.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;
import cn.com.dalnofen.dalvivik.baselib.util.WebUrls;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LayerViewFactory;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoadLayerView;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.CheckAptitudeStatusRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.CheckAptitudeStatusResponse;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvivik.lib.view.statelayout.StateHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查资质状况的中转页面
 * 通过接口返回的菜单状态跳转到相应的页面
 */
public class CheckAptitudeStatusActivity extends BaseDalvivikActivity {

    private LoadLayerView layer;
    /**
     * Stays "" for numeric or unrecognised types.
     */
    private String title = "";//标题
    private String aptitudeType = "";//资质类型
    /**
     * Package id for the type: "1005", "1004" or "1003". It stays "" for other types, and
     * jump2Aptitude and the status page then receive "".
     */
    private String value_aptitudePksIds = "";
    private String companyTypePkgId = "";//套餐pkgId
    /**
     * Set only for the three named types, and used by jump2H5 to build the note URL.
     */
    private WebUrls.QualificationType destination;

    /**
     * Filled by the generated injector during onCreate. It can be null, so processJump checks it
     * before use.
     */
    @Autowired(name = "/pay/api")
    PayService payService;

    /**
     * The extra keys must match the ones that setToolbarTitle reads back.
     */
    public static void startSelf(Context context, String aptitudeType, String companyTypePkgId){
        Intent intent = new Intent(context, CheckAptitudeStatusActivity.class);
        intent.putExtra("key_type", aptitudeType);
        intent.putExtra("key_companyTypePkgId", companyTypePkgId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_check_aptitude);
        // Runs before any status request is made, so payService is already set when processJump
        // reaches status "5".
        ARouter.getInstance().inject(this);

        // The order matters: packRequest needs aptitudeType from setToolbarTitle, and
        // requestStatus calls layer.showLoading, so the layer must exist before the request.
        setToolbarTitle();

        setLayer();

        requestStatus();
    }

    private void setLayer(){
        layer = new LoadLayerView((ViewGroup) findViewById(R.id.layer_content), new LayerViewFactory(this){

            @Override
            protected View.OnClickListener getDefaultClickListener() {
                // The retry button on the default layer views requests the status again.
                return v -> onRetry(v);
            }

            final void onRetry(View v){
                requestStatus();
            }

            // The empty and error holders inflate the same layout and ids. They differ only in
            // which factory click listener they hand out.
            @Override
            public StateHolder getEmptyHolder() {
                return new StateHolder() {
                    @Override
                    public View getView() {
                        return LayoutInflater.from(CheckAptitudeStatusActivity.this).inflate(R.layout.uc_error_empty_layer_layout,null);
                    }

                    @Override
                    public int getTextViewId() {
                        return R.id.tv_error_info;
                    }

                    @Override
                    public int getButtonId() {
                        return R.id.btn_error_retry;
                    }

                    @Override
                    public View.OnClickListener getClickListener() {
                        return getEmptyClickListener();
                    }
                };
            }

            @Override
            public StateHolder getErrorHolder() {
                return new StateHolder() {
                    @Override
                    public View getView() {
                        return LayoutInflater.from(CheckAptitudeStatusActivity.this).inflate(R.layout.uc_error_empty_layer_layout,null);
                    }

                    @Override
                    public int getTextViewId() {
                        return R.id.tv_error_info;
                    }

                    @Override
                    public int getButtonId() {
                        return R.id.btn_error_retry;
                    }

                    @Override
                    public View.OnClickListener getClickListener() {
                        return getErrorClickListener();
                    }
                };
            }
        });
    }

    /**
     * 设置标题
     */
    private void setToolbarTitle(){
        // Without extras, aptitudeType stays "" and the title stays empty.
        if(getIntent() != null && getIntent().getExtras() != null){
            aptitudeType = getIntent().getStringExtra("key_type");
            companyTypePkgId = getIntent().getStringExtra("key_companyTypePkgId");
            // A numeric type such as "12" returns here, which also skips setTitle below. The
            // toolbar title is left untouched, and destination and value_aptitudePksIds keep their
            // defaults.
            if(TextUtils.isDigitsOnly(aptitudeType)){
                // 纯数字类型不设置标题
                return;
            }else if(aptitudeType.equals("dalvivikFinance")){
                title = getString(R.string.uc_dalvivik_finance);
                destination = WebUrls.QualificationType.DANLUFINANCE;
                value_aptitudePksIds = "1005";
            } else if(aptitudeType.equals("dalvivikWallet")){
                title = getString(R.string.uc_dalvivik_wallet);
                destination = WebUrls.QualificationType.DANLUWALLET;
                value_aptitudePksIds = "1004";
            } else if(aptitudeType.equals("shopManage")){
                title = getString(R.string.uc_shop_manage);
                destination = WebUrls.QualificationType.SHOPMANAGE;
                value_aptitudePksIds = "1003";
            }
        }
        ((DLToolbar)findViewById(R.id.toolbar)).setTitle(title);
    }

    /**
     * 通过网络请求获取资质管理的状态
     */
    private void requestStatus(){
        // With no login response, no request is sent and no layer state changes. packRequest and
        // the jump methods rely on getLoginRes being non-null.
        if(UserApiProvider.getInstance().getLoginRes() == null){
            return;
        }
        layer.showLoading(null);
        // onSuccess casts the reply to CheckAptitudeStatusResponse. A server error code
        // (onFailure) and a transport error (onError) both show the error layer, whose button
        // retries.
        UserApiProvider.getInstance().getUserApi().getAptitudeStatus(packRequest()).compose(RxTransformers.defaultTransformer()).subscribe(new ViewObserver(new ResultCallback() {
            @Override
            protected void onSuccess(BaseRes response) {
                processResponse((CheckAptitudeStatusResponse) response);
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                layer.showError(null);
            }

            @Override
            public void onError(String error) {
                layer.showError(null);
            }
        }));
    }

    /**
     * 打包资质信息获取请求请求体
     * @return 请求体
     */
    private CheckAptitudeStatusRequest packRequest(){
        // The request carries the type, the company id from the login response and the session
        // token.
        CheckAptitudeStatusRequest request = new CheckAptitudeStatusRequest();
        request.setAptitudeType(aptitudeType);
        request.setCompanyId(UserApiProvider.getInstance().getLoginRes().getCompanyId());
        request.setToken(UserApiProvider.getInstance().getToken());
        return request;
    }


    /**
     * 根据返回的状态做相应的跳转
     * @param refuseReason 被拒原因
     * @param status 状态
     */
    private void processJump(String refuseReason, String status){
        // "00" and "0" treat dalvivikFinance specially and skip the web page and the generic submit
        // page. "1", "3" and "4" all open the status page with no reason. Only "2" carries the
        // refuse reason. A status that matches no branch leaves this page open.
        if(status.equals("00")){
            if(aptitudeType.equals("dalvivikFinance")){
                jumpToAptitudeForDlFinance();
                return;
            }
            jump2H5();
        } else if(status.equals("0")){
            if (aptitudeType.equals("dalvivikFinance")){
                jumpToAptitudeForDlFinance();
                return;
            }
            jump2Aptitude();
        } else if(status.equals("1")){
            showSubmitted();
        } else if(status.equals("2")){
            showRefuse(refuseReason);
        } else if(status.equals("3")){
            waitForDalvivik();
        } else if(status.equals("4")){
            waitForThird();
        } else if(status.equals("5")){
            // For status "5" only dalvivikWallet acts, opening the wallet when payService was
            // injected. Every type then finishes this page.
            if(aptitudeType.equals("dalvivikFinance")){

            } else if(aptitudeType.equals("dalvivikWallet")){
                if(payService != null){
                    payService.skipToMyWallet(this);
                }
            } else if(aptitudeType.equals("shopManage")){

            }
            finish();
        }
    }

    /**
     * 跳转到商家资料页,并且直接进入套餐选择
     */
    private void jumpToAptitudeForDlFinance(){
        // The list is fixed to "1005", which matches value_aptitudePksIds for this type. Both
        // targets below receive mode "2".
        AptitudeExtraData data = new AptitudeExtraData();
        List<String> list = new ArrayList<>();
        list.add("1005");
        data.setAptitudePkgIds(list);
        data.setCompanyId(UserApiProvider.getInstance().getLoginRes().getCompanyId());
        // Without a package id the choose page opens so one can be picked. With one, the id is
        // stored and AptitudeActivity opens directly.
        if(TextUtils.isEmpty(companyTypePkgId)){
            AptitudeChooseActivity.startSelf(this, data, "2");
        }else {
            data.setCompanyTypePkgId(companyTypePkgId);
            AptitudeActivity.startSelf(this, data, "2", false);
        }
        // Finishing removes this intermediate page, so going back does not return here.
        finish();
    }

    /**
     * 跳转到H5展示页面
     */
    private void jump2H5(){
        // The note URL combines the type's destination with SHOWBUTTON. companyTypePkgId is passed
        // on, so the page's apply button can skip the choose page.
        WebAptitudeNoteActivity.startSelf(this, title, WebUrls.buildQualificationUrl(destination, WebUrls.QualificationType.SHOWBUTTON), companyTypePkgId);
        finish();
    }

    /**
     * 跳转到提交资料中转页
     */
    private void jump2Aptitude(){
        AptitudeExtraData data = new AptitudeExtraData();
        List<String> list = new ArrayList<>();
        // Holds exactly one id, the one chosen in setToolbarTitle. Mode "0" here differs from the
        // "2" used for dalvivikFinance.
        list.add(value_aptitudePksIds);
        data.setCompanyTypePkgId(companyTypePkgId);
        data.setCompanyId(UserApiProvider.getInstance().getLoginRes().getCompanyId());
        data.setAptitudePkgIds(list);
        AptitudeActivity.startSelf(this, data, "0", false);
        finish();
    }

    /**
     * 跳转到资质管理状态页已提交状态
     */
    private void showSubmitted(){
        // A null reason makes the status page show the submitted state instead of a refusal.
        showRefuse(null);
    }

    /**
     * 跳转到资质管理状态页被拒原因状态
     * @param reason 被拒原因, 如果为null, 则为已提交
     */
    private void showRefuse(String reason){
        // Passes the title, the reason, the single package id and companyTypePkgId, then finishes.
        AptitudeStatusActivity.startSelf(this, title, reason, value_aptitudePksIds, companyTypePkgId);
        finish();
    }

    /**
     * 跳转到资质管理状态页等待平台方通过
     */
    private void waitForDalvivik(){
        showSubmitted();
    }

    /**
     * 跳转到资质管理状态页等待第三方通过
     */
    private void waitForThird(){
        showSubmitted();
    }

    /**
     * 对返回结果进行解析
     * @param response 响应
     */
    private void processResponse(CheckAptitudeStatusResponse response){
        // Only the reason and status are read from the reply.
        String reason = response.getRefuseReason();
        String status = response.getStatus();
        processJump(reason, status);
    }

}
