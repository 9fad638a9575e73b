/*
 * Base login entry screen: it binds the account and password fields from a fixed layout and posts
 * them as a JSON body to the login endpoint through the shared Retrofit instance. On a 200
 * response with the expected role, it stores the user info and token, then passes the model JSON
 * to the subclass's processLogic. Each request's subscription joins one CompositeDisposable that
 * onDestroy clears. Subclasses can prefill the fields with initAccount and hook initApi and
 * initAttr, which onCreate calls after the views are bound.
 */
package cn.com.dalnofen.dalvivik.baselib.base;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.R;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public abstract class BaseTestActivity extends AppCompatActivity {
    protected AppCompatEditText acetAccount;
    protected AppCompatEditText acetPwd;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void login(View view) {
        // Every space is removed, not just the ends; for example "ab c" becomes "abc".
        String account = acetAccount.getText().toString().replace(" ", "");
        String pwd = acetPwd.getText().toString().replace(" ", "");

        // An empty field after stripping ends the call silently, with no message.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            return;
        }

        //进行登陆
        Retrofit retrofit = RetrofitBuilder.getInstance().getRetrofit();
        LoginApi api = retrofit.create(LoginApi.class);

        JSONObject param = new JSONObject();
        try {
            param.put("username", account);
            param.put("password", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request runs on the io scheduler and results arrive on the main thread, so the
        // toasts and processLogic run on the UI thread.
        disposables.add(api.login(param.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastHelper.getInstance().showToast("登录失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            // The body is read once as a whole string; an IOException is only
                            // logged and shows no toast.
                            String result = response.string();
                            validate(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * Any parse failure, such as a missing code, model, userRole or token, is caught and logged
     * with no toast.
     */
    private void validate(String s) {
        try {
            JSONObject json = new JSONObject(s);
            int returnCode = json.getInt("code");
            if (returnCode == 200) {
                JSONObject model = json.getJSONObject("model");
                String userRole = model.getString("userRole");
                //验证角色是否正确
                if (userRole.equals("T_ROLE")) {
                    //保存信息
                    UserPreferences.getInstance().setUserInfo(model.toString());
                    // User info is saved first, so a model without a token leaves the info stored,
                    // with no token and no processLogic call.
                    UserPreferences.getInstance().setToken(model.getString("token"));
                    processLogic(model.toString());
                } else {
                    ToastHelper.getInstance().showToast("当前账号不是终端店角色");
                }

            } else {
                ToastHelper.getInstance().showToast("登录失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the model JSON on the main thread after the user info and token have been saved.
     */
    protected abstract void processLogic(String s);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide acet_account, acet_pwd and tv_component for initView.
        setContentView(R.layout.entry_component_dev);
        // Views are bound before initApi and initAttr, so overrides can use the fields, for
        // example through initAccount.
        initView();
        initApi();
        initAttr();
    }

    @Override
    protected void onDestroy() {
        // Clearing cancels a pending login so its callbacks do not reach a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    private String getAppServerBaseUrl() {
        return RetrofitBuilder.getInstance().getBaseUrl();
    }

    protected void initApi() {

    }

    protected void initAttr() {

    }

    private void initView() {
        acetAccount = findViewById(R.id.acet_account);
        acetPwd = findViewById(R.id.acet_pwd);

        TextView component = findViewById(R.id.tv_component);
        String appName = getAppName(this);
        // appName is null when the package lookup fails, and the title is then left as the layout
        // sets it.
        if (appName != null) component.setText(appName + "入口");
    }

    protected void initAccount(String account, String pwd) {
        acetAccount.setText(account);
        acetPwd.setText(pwd);
    }

    /**
     * Resolves this package's label resource; it returns null only when the package lookup throws
     * NameNotFoundException.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The path is relative to the base URL of the Retrofit instance from RetrofitBuilder.
     */
    public interface LoginApi {
        @POST("login/login.json")
        Observable<ResponseBody> login(@Body String params);
    }
}
