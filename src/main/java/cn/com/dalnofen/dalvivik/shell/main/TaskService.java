/*
 * Reports device and app details to the server when the stored signature differs from the current
 * one. onStartCommand runs reportCollection, which builds a CollectionReq from the OS and app
 * version values. It stops at once if the stored signature is unchanged. Otherwise it adds the
 * token and hardware fields and posts the request through Retrofit. Only an expected result saves
 * the new signature, so a failed upload is tried again on the next start.
 */
package cn.com.dalnofen.dalvivik.shell.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.CollectionReq;
import cn.com.dalnofen.dalvivik.baselib.util.DeviceUtils;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

import com.dalvivik.lib.net.exception.NetError;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @ClassName TaskService
 * @Description app启动时处理后台任务
 */

public class TaskService extends Service {

  /**
   * Called from MainActivity.onCreate; each start runs the check again.
   */
  public static void start(Context context) {
    context.startService(new Intent(context, TaskService.class));
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    VdsAgent.onServiceStartCommand(this, intent, flags, startId);
    // Each start command triggers a new report attempt, and every outcome ends in stopSelf.
    reportCollection();
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * 检测手机信息是否有变化，手机信息包括
   * 1. 手机系统版本号
   * 2. 手机系统别名
   * 3. APP版本名
   * 4. APP版本号
   * <p>
   * 这些信息有任何变动，需要立刻通知到服务器。
   */
  private void reportCollection() {
    CollectionReq req = new CollectionReq();
    req.setOs(DeviceUtils.getOsVersion());
    req.setOsAlias(DeviceUtils.getBuildDisplay());
    req.setVersionName(DeviceUtils.getCurrentAppVersionName(getApplicationContext()));
    req.setVersionCode(String.valueOf(DeviceUtils.getCurrentAppVersionCode(getApplicationContext())));
    // Only the four version fields are set when the signature is read here; the token and device
    // fields are added afterwards.
    if (!UserPreferences
        .getInstance()
        .isSignatureChanged(req.getSignatureLiquidOriginal())) {
      stopSelf();
      return;
    }

    req.setToken(UserPreferences.getInstance().getToken());
    req.setAbi(Build.CPU_ABI);
    req.setBrand(Build.MANUFACTURER);
    req.setMacAddr(DeviceUtils.getMacAddress(getApplicationContext()));
    req.setModel(Build.MODEL);
    req.setNetworkOperator(DeviceUtils.getOperatorInfo(getApplicationContext()));

    // The relative path in Statistical resolves against whatever base RetrofitBuilder configures.
    Statistical statistical = RetrofitBuilder.createService(Statistical.class);
    statistical.collection(req).compose(RxTransformers.defaultTransformer()).subscribe(
        new ResultObserver<BaseRes>() {
          @Override
          protected void onExpectedResult(BaseRes response) {
            // Stores the signature the server accepted, so later starts stop early until the
            // version values change.
            UserPreferences.getInstance().setAppSignature(req.getSignatureLiquidOriginal());
            // Every path calls stopSelf, including the early return and the other callbacks.
            stopSelf();
          }

          @Override
          protected void onUnexpectedResult(BaseRes response) {
            stopSelf();
          }

          @Override
          protected void handleError(NetError netError) {
            stopSelf();
          }
        });
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Started-only service: binding returns null.
    return null;
  }

  /**
   * Posts the request body as JSON-converted CollectionReq and emits the wrapped BaseRes that
   * ResultObserver unpacks.
   */
  public interface Statistical {
    @POST("common/terminal/collection.json")
    Observable<BaseResWrapper<BaseRes>> collection(@Body CollectionReq req);

  }

}
