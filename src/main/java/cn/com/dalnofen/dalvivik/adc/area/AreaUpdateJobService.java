/*
 * Runs as a scheduled job that refreshes the local area table from the server. onStartJob starts
 * preparing the bundled database, then sends a request carrying the last stored update time. The
 * response is handled on the io scheduler: a good result is written through
 * AreaLocalDataSource.replaceAreas, and every outcome finishes the job without a retry. The
 * subscription is kept in a field so onDestroy can dispose it. The 'updateTime' value read here is
 * the one AreaLocalDataSource writes into the same 'AreaUpdate' preferences.
 */
package cn.com.dalnofen.dalvivik.adc.area;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import cn.com.dalnofen.dalvivik.adc.area.local.AreaLocalDataSource;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetUpdatedAreaListReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.AreaListRes;
import cn.com.dalnofen.dalvivik.adc.provider.AddressApiProvider;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import com.dalvivik.lib.net.exception.NetError;

/**
 * <p>行政地区更新服务。
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AreaUpdateJobService extends JobService {

  private DisposableObserver updateSubscription;

  @Override
  public void onCreate() {
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    Logger.debug("start area update job service");

    AreaLocalDataSource.getInstance(getApplicationContext()).prepareDatabase();

    requestAreaUpdate(jobParameters);

    // Returning true tells the scheduler that work goes on asynchronously; one of the observer
    // callbacks ends it through jobFinished.
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    // Returning false asks the scheduler not to reschedule a job that the system stopped early.
    return false;
  }

  private void requestAreaUpdate(final JobParameters parameters) {
    updateSubscription = AddressApiProvider.getInstance()
        .getApi()
        .getUpdatedAreaList(buildUpdateRequest())
        .compose(RxTransformers.defaultTransformer())
        .observeOn(Schedulers.io())
        .subscribeWith(new ResultObserver<AreaListRes>() {

          @Override
          protected void onUnexpectedResult(@NonNull AreaListRes object) {
            jobFinished(parameters, false);
          }

          @Override
          protected void onExpectedResult(@NonNull AreaListRes object) {
            // If the database copy is not yet marked done, replaceAreas drops a non-empty list
            // without saving the time, so the next run asks again from the same point.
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

  private GetUpdatedAreaListReq buildUpdateRequest() {
    SharedPreferences preferences = getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE);
    GetUpdatedAreaListReq req = new GetUpdatedAreaListReq();

    // Without a stored time, the request goes out with no last update time set.
    String lastUpdateTime = preferences.getString("updateTime", null);
    if (lastUpdateTime != null) {
      req.setLastUpdateTime(lastUpdateTime);
    }

    return req;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The field is still null if the service is destroyed before onStartJob ran.
    if (updateSubscription != null) {
      updateSubscription.dispose();
    }

    Logger.debug("finish area update job service");
  }
}
