/*
 * Does the same refresh as the job service, as a plain started service. Each start command begins
 * preparing the bundled database, then loads changed areas through AreaRepository using the stored
 * update time. It writes the result into the local table and then stops itself.
 */
package cn.com.dalnofen.dalvivik.adc.area;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.com.dalnofen.dalvivik.adc.area.local.AreaLocalDataSource;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetUpdatedAreaListReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.AreaListRes;
import cn.com.dalnofen.dalvivik.adc.repository.AreaRepository;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * <p>地址更新服务。
 */
public class AreaUpdateService extends Service {
  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind; the service is only started.
    return null;
  }

  @Override
  public void onCreate() {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    VdsAgent.onServiceStartCommand(this, intent, flags, startId);
    AreaLocalDataSource.getInstance(getApplicationContext()).prepareDatabase();
    fetchAreaList();
    // Uses the base class's default restart mode.
    return super.onStartCommand(intent, flags, startId);
  }

  private void fetchAreaList() {
    new AreaRepository().loadUpdatedAreaList(buildUpdateRequest(), new BaseCallback<AreaListRes>() {
      @Override
      public void onResult(AreaListRes areaListRes) {
        handleAreaList(areaListRes);
      }
    });
  }

  private void handleAreaList(AreaListRes res) {
    AreaLocalDataSource.getInstance(getApplicationContext())
        .replaceAreas(res.getAreaList(), res.getCurrentTime());
    // The service stops itself only after the result has been handed to the local store.
    stopSelf();
  }

  private GetUpdatedAreaListReq buildUpdateRequest() {
    SharedPreferences preferences = getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE);
    GetUpdatedAreaListReq req = new GetUpdatedAreaListReq();

    // This is the same key that AreaLocalDataSource.saveUpdateTime writes after each stored
    // update.
    String lastUpdateTime = preferences.getString("updateTime", null);
    if (lastUpdateTime != null) {
      req.setLastUpdateTime(lastUpdateTime);
    }

    return req;
  }
}
