package cn.com.dalnofen.dalvivik.adc.area;

import a.a.i.e;
import a.a.m.b_2;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.af;
import android.support.annotation.ak;

import cn.com.dalnofen.dalvivik.adc.area.local.AreaLocalDataSource;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetUpdatedAreaListReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.AreaListRes;
import cn.com.dalnofen.dalvivik.adc.provider.AddressApiProvider;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import com.dalvivik.lib.net.error.NetError;

/**
 * <p>行政地区更新服务。
 */
@ak(b = Build.VERSION_CODES.LOLLIPOP)
public class AreaUpdateJobService extends JobService {

  private e updateSubscription;

  @Override
  public void onCreate() {
  }

  /**
   * Returning true keeps the job open until a callback below calls jobFinished. Each of the three
   * outcomes calls it once, always with no retry.
   */
  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    Logger.debug("start area update job service");

    // The asset copy runs in the background, so a first run can reach saveAreaList before the
    // database is ready. replaceAreas then stores nothing, not even the time.
    AreaLocalDataSource.getInstance(getApplicationContext()).prepareDatabase();

    requestAreaUpdate(jobParameters);

    return true;
  }

  /**
   * Returning false asks the scheduler not to reschedule a job that was stopped early.
   */
  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    return false;
  }

  private void requestAreaUpdate(final JobParameters parameters) {
    updateSubscription = AddressApiProvider.getInstance()
        .getApi()
        .getUpdatedAreaList(buildUpdateRequest())
        .compose(RxTransformers.defaultTransformer())
        .observeOn(b_2.b())
        .subscribeWith(new ResultObserver<AreaListRes>() {

          @Override
          protected void onUnexpectedResult(@af AreaListRes object) {
            jobFinished(parameters, false);
          }

          @Override
          protected void onExpectedResult(@af AreaListRes object) {
            saveAreaList(object);
            jobFinished(parameters, false);
          }

          @Override
          protected void handleError(NetError error) {
            jobFinished(parameters, false);
          }
        });
  }

  private void saveAreaList(AreaListRes res) {
    AreaLocalDataSource.getInstance(getApplicationContext())
        .replaceAreas(res.getAreaList(), res.getCurrentTime());
  }

  /**
   * Sends the last stored server time so that only later changes are requested. With no stored
   * time the field is left unset.
   */
  private GetUpdatedAreaListReq buildUpdateRequest() {
    SharedPreferences preferences = getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE);
    GetUpdatedAreaListReq req = new GetUpdatedAreaListReq();

    String lastUpdateTime = preferences.getString("updateTime", null);
    if (lastUpdateTime != null) {
      req.setLastUpdateTime(lastUpdateTime);
    }

    return req;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // This stays null if onStartJob never ran. Disposing it keeps the callbacks from running after
    // the service is destroyed.
    if (updateSubscription != null) {
      updateSubscription.dispose();
    }

    Logger.debug("finish area update job service");
  }
}
