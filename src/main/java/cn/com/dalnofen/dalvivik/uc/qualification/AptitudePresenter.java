/*
 * Runs one page of a multi-page qualification form, three items per page. Server data, the page
 * index and the checkbox state come from the launching intent or are fetched. On next, save or
 * submit, the fields are validated and the local pictures are compressed and uploaded. The
 * returned URLs are merged with the ones already remote and written back into the shared response.
 * Then the page either opens the next page with that response or sends the full submission. Upload
 * events from UploadEventBus go through the same compress-and-upload path, and only while the page
 * is resumed. renderItem and renderItemWithCheck set submitType and lastPage before validating,
 * and the later steps read them.
 */
package cn.com.dalnofen.dalvivik.uc.qualification;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.uc.UcRouteNavigator;
import cn.com.dalnofen.dalvivik.uc.dlfinance.activity.DlFinanceActivity;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.SubmitAptitudeRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.OCRPicResponse;
import cn.com.dalnofen.dalvivik.uc.qualification.model.CheckBoxData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.InputFillData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.IdPicsData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.UploadData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.UploadEventBus;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeSubmittedActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudePicData;
import cn.com.dalnofen.dalvivik.uc.qualification.exception.QualificationException;
import cn.com.dalnofen.dalvivik.uc.qualification.exception.QualificationFailureException;
import cn.com.dalnofen.dalvivik.uc.qualification.view.AptitudeItem;
import com.dalvivik.lib.net.exception.NetError;
import com.dalvivik.lib.net.filezilla.callback.PathCallback;
import com.dalvivik.lib.net.filezilla.progress.ProgressInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * Presenter of one AptitudeActivity page; every page in the sequence gets its own activity and
 * presenter, linked only through intent extras.
 */
public class AptitudePresenter extends
    BaseDalvivikPresenter<AptitudeContract.AptitudeView, AptitudeRepository> implements
    AptitudeContract.AptitudeActivityListener {

  /**
   * Holds the event bus subscription, the compression chains and the upload calls; onDestroyed
   * disposes them.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * The form data shared by all pages: read from the intent or fetched, then updated with uploaded
   * URLs by fillPropertyValues, handed to the next page by goNextPage and used to build the submit
   * request.
   */
  private AptitudeListResponse response = null;
  /**
   * Index in apitudeTmpList of this page's first item; 0 means the first page.
   */
  private int pageIndex = 0;
  // 是否处于前台（onResume）
  private boolean resumed = false;
  // 复选框是否被选中
  private boolean checkBoxChecked = false;
  // 是否为最后一页或点击了保存
  private boolean lastPage = false;
  /**
   * "01" is set by renderItem (save, no validation) and "02" by renderItemWithCheck; submitAll
   * uses it to build the request and to choose the screen shown after success.
   */
  private String submitType = "";

  @Override
  public void initPage(final AptitudeActivity activity) {
    // Subscribes to upload events only when the activity has an intent, so without one no bus
    // event reaches this page.
    if (activity.getIntent() != null) {
      if (activity.getIntent().getExtras() != null
          && activity.getIntent().getBundleExtra("key_server_data") != null) {
        response = activity.getIntent().getBundleExtra("key_server_data")
            .getParcelable("key_server_data");
      }
      // Page index and checkbox state are the values goNextPage stored for this page; the first
      // page gets 0 and false.
      pageIndex = activity.getIntent().getIntExtra("key_page_data", 0);
      checkBoxChecked = activity.getIntent().getBooleanExtra("key_is_three", false);

      subscribeEvents(activity);
    }
  }


  @Override
  public void onResume() {
    // Earlier pages stay subscribed to the bus until their presenters are destroyed, so this flag
    // limits event handling to the page in the foreground.
    resumed = true;
    super.onResume();
  }

  @Override
  public void onStop() {
    resumed = false;
    super.onStop();
  }

  private void subscribeEvents(final Context context) {
    disposables.add(UploadEventBus.INSTANCE.asObservable().subscribe(event -> {
      if (resumed) {
        // Checkbox events change state only on the first page, where that checkbox is shown.
        if (event instanceof UploadData) {
          uploadIfNeeded(context, (UploadData)event);
        } else if (event instanceof CheckBoxData) {
          final CheckBoxData checkBoxEvent = (CheckBoxData)event;
          // 首页的复选框
          if (pageIndex == 0) {
            checkBoxChecked = checkBoxEvent.isChecked();
            view.onCheckBoxEvent(checkBoxChecked);
          }
        }
      }
    }));
  }

  /**
   * Acts only on events flagged for immediate upload, and returns before showing the dialog when
   * splitPicData finds no local pictures.
   */
  private void uploadIfNeeded(final Context context, final UploadData event) {
    if (event.isNeedUploadImmediately()) {
      final AptitudePicData picData = model.splitPicData(event.getIdAndPics());
      if (picData.getLocalList().size() == 0) {
        return;
      }
      view.processInteract(ViewContract.ViewAction.showDialog, null);
      compressAndUpload(context, picData, event);
    }
  }

  /**
   * Compresses in two passes on the io scheduler, then uploads on the main thread. For example, if
   * the first pass gives files of 50, 150 and 200 KB, the 50 KB file is kept. The other two are
   * compressed again and appended after it, so the list holds the small files first.
   */
  private void compressAndUpload(final Context context, final AptitudePicData picData,
      final UploadData event) {
    disposables.add(Observable.just(picData.getLocalList())
        .subscribeOn(Schedulers.io())
        .map(strings -> {
          List<File> files = null;
          try {
            files = Luban.with(context)
                .ignoreBy(99)
                .load(strings).get();
          } catch (IOException e) {
            // Returning null from an RxJava 2 map raises an error downstream, so a failed first
            // pass ends in the throwable handler below.
            view.processInteract(ViewContract.ViewAction.dismissDialog, null);
          }
          return files;
        })
        .map(compressedFiles -> {
          List<File> compressedResult = new ArrayList<>();
          try {
            List<String> strings = new ArrayList<>();
            for (File old : compressedFiles) {
              if (old.exists() && old.isFile()) {
                final long length = old.length();
                // 100 * 1024 = 102400 bytes; File.length() is in bytes, so only files above that
                // size go through the second pass.
                if (length > 100 * 1024) {
                  strings.add(old.getAbsolutePath());
                } else {
                  compressedResult.add(old);
                }
              }
            }
            if (strings.size() > 0) {
              compressedResult.addAll(Luban.with(context)
                  .load(strings).get());
            }
            Log.e("hidetag","二次压缩后的图片有" + strings.size() + "张");
          } catch (Exception e) {
            view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            // Rethrown so the chain ends in the error handler instead of uploading.
            throw e;
          }
          return compressedResult;
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(compressedFiles -> {
          Log.e("hidetag", "图片压缩成功");
          uploadPictures(context, picData, compressedFiles, event);
        }, throwable -> {
          // With no local pictures the handler still routes the flow: it closes the dialog for bus
          // events, submits on the last page or after save, and otherwise opens the next page.
          // Only a failure with real pictures shows the compression toast.
          if ((picData.getLocalList() == null || picData.getLocalList().size() == 0)) {
            if (event.isRxBus()) {
              Log.e("hidetag", "onError 无图片可压缩，但是是 rxbus 发来的，不管了~无操作，从逻辑上看不会出现这种情况");
              view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            } else if (lastPage) {
              Log.e("hidetag", "onError 无图片可压缩，但是是最后一页了/点击了保存，直接提交所有数据");
              // 如果是最后一页没有图片的情况，或者点击了保存，直接发数据
              submitAll();
            } else {
              view.processInteract(ViewContract.ViewAction.dismissDialog, null);
              goNextPage(context);
              Log.e("hidetag", "onError 无图片可压缩，下一步去快活");
            }
          } else {
            view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            ToastHelper.getInstance().showToast("图片压缩失败");
          }
          Log.e("hidetag", "onError 图片压缩失败" + throwable.getMessage());
        }));
  }

  /**
   * Uploads the compressed files with the matching local picture ids. The path callback returns
   * the raw response text, which is parsed by hand.
   */
  private void uploadPictures(final Context context, final AptitudePicData picData,
      final List<File> compressFiles, final UploadData event) {
    disposables.add(model.uploadPics(compressFiles, picData.getLocalPicIds(), new PathCallback() {

      @Override
      public void onDestination(String result) {
        Log.e("hidetag", result);
        final Map<String, List<String>> oldData = picData.getOldData();
        final Map<String, List<String>> newPicMap = new HashMap<>();
        final Map<String, List<String>> tempPicMap = new HashMap<>();

        try {
          JSONObject object = new JSONObject(result);
          int code = object.getInt("code");
          JSONObject model = object.getJSONObject("model");
          String success = model.getString("success");
          // The upload counts as a success only when code is 0 and model.success is "0". Any other
          // result, or a parse error, shows a toast and closes the dialog without sending an event
          // or moving on.
          if (code == 0 && "0".equals(success)) {
            JSONObject picUrlMap = model.getJSONObject("picUrlMap");
            Iterator<String> keys = picUrlMap.keys();
            while (keys.hasNext()) {
              String key = keys.next();
              JSONArray jsonArray = picUrlMap.getJSONArray(key);
              List<String> pics = new ArrayList<>();
              for (int i = 0; i < jsonArray.length(); i++) {
                pics.add(jsonArray.getString(i));
              }
              newPicMap.put(key, pics);
            }

            Log.e("hidetag", "--------------------------------");
            for (Map.Entry<String, List<String>> entry : newPicMap.entrySet()) {
              String id = entry.getKey();
              List<String> values = entry.getValue();
              for (int i = 0; i < values.size(); i++) {
                Log.e("hidetag", "新map中id:" + id + "...value:" + values.get(i));
              }
            }
            Log.e("hidetag", "--------------------------------");

            // Builds, for each id present in both maps, the old entries containing "http" followed
            // by the new URLs. For example, old A = [remote1, /local1] and new A = [url2] give A =
            // [remote1, url2]. Ids found in only one map are left out of tempPicMap.
            for (Map.Entry<String, List<String>> oldEntry : oldData.entrySet()) {
              String oldId = oldEntry.getKey();
              List<String> oldValues = oldEntry.getValue();
              for (Map.Entry<String, List<String>> newEntry : newPicMap.entrySet()) {
                String newId = newEntry.getKey();
                List<String> newValues = newEntry.getValue();
                if (oldId.equals(newId)) {
                  List<String> temp = new ArrayList<>();
                  // 过滤本地图片
                  for (int index = 0; index < oldValues.size(); index++) {
                    if (oldValues.get(index).contains("http")) {
                      temp.add(oldValues.get(index));
                    }
                  }
                  // 添加网络图片
                  temp.addAll(newValues);
                  tempPicMap.put(oldId, temp);
                }
              }
            }

            Log.e("hidetag", "--------------------------------");
            for (Map.Entry<String, List<String>> entry : tempPicMap.entrySet()) {
              String id = entry.getKey();
              List<String> values = entry.getValue();
              for (int i = 0; i < values.size(); i++) {
                Log.e("hidetag", "temp map中id:" + id + "...value:" + values.get(i));
              }
            }
            Log.e("hidetag", "--------------------------------");
          } else {
            ToastHelper.getInstance().showToast("图片上传失败");
            view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            return;
          }
        } catch (JSONException e) {
          e.printStackTrace();
          ToastHelper.getInstance().showToast("图片上传失败");
          view.processInteract(ViewContract.ViewAction.dismissDialog, null);
          return;
        }
        // Sends the merged map on the bus first so views can show the URLs, then writes it into
        // response so that later submission and the next page carry it.
        UploadEventBus.INSTANCE.send(new IdPicsData(tempPicMap));
        model.fillPropertyValues(tempPicMap, response);

        // 只有一个 id 有图片上传（可以进行 OCR 和点击下一步）
        if (tempPicMap.size() == 1) {
          if (event.isNeedUploadImmediately()) {
            // Type "021" maps to card type "01" and "022" to "02"; the dialog stays open until
            // recognizePicture closes it.
            if ("021".equals(event.getType()) || "022".equals(event.getType())) {
              String idcard_type = "021".equals(event.getType()) ? "01" : "02";
              Log.e("hidetag", "进行 orc 识别");
              ToastHelper.getInstance().showToast("图片识别中");
              // 获取此id 下面的图片路径（此时只有一张图片被上传）
              for (List<String> value : tempPicMap.values()) {
                final String picurl = value.get(0);
                recognizePicture(picurl, idcard_type);
              }
            } else {
              view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            }
          } else {
            if (event.isRxBus()) {
              Log.e("hidetag", "普通上传，不识别（比如 选择室内照片之后返回的场景）");
              view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            } else {
              if (lastPage) {
                Log.e("hidetag", "最后一页或者点击了保存了，打包上传所有数据");
                submitAll();
              } else {
                goNextPage(context);
                view.processInteract(ViewContract.ViewAction.dismissDialog, null);
                Log.e("hidetag", "跳转下一页");
              }
            }
          }
        } else {
          Log.e("hidetag", "极有可能是点击了下一步或者保存或者提交后，需要上传 N 图+ N id 的情况，此时已经上传完毕，数据也通过 RxBus 发送出去了。");
          // With two or more ids, or none, routing follows isRxBus and lastPage only: bus uploads
          // just close the dialog, the last page or a save submits everything, and otherwise the
          // next page opens.
          if (event.isRxBus()) {
            Log.e("hidetag", "down 普通上传，不识别（比如 选择室内照片之后返回的场景）");
            view.processInteract(ViewContract.ViewAction.dismissDialog, null);
          } else {
            if (lastPage) {
              Log.e("hidetag", "down 最后一页或者点击了保存了，打包上传所有数据");
              submitAll();
            } else {
              goNextPage(context);
              view.processInteract(ViewContract.ViewAction.dismissDialog, null);
              Log.e("hidetag", "down 跳转下一页");
            }
          }
        }
      }

      @Override
      public void onStart() {
        Log.e("hidetag", "开始上传图片");
      }

      @Override
      public void onProgress(ProgressInfo progressInfo) {
      }

      @Override
      public void onFinish() {
        Log.e("hidetag", "上传图片完成");
      }

      @Override
      public void onError(Throwable e) {
        // A transport failure closes the dialog and leaves response unchanged.
        Log.e("hidetag", "上传图片失败" + e.getMessage());
        e.printStackTrace();
        ToastHelper.getInstance().showToast("图片上传失败");
        view.processInteract(ViewContract.ViewAction.dismissDialog, null);
      }
    }));
  }

  /**
   * The dialog is closed on every outcome. A successful result map is broadcast as an
   * InputFillData.
   */
  private void recognizePicture(final String picUrl, final String idcardType) {
    // The call is not added to disposables, so it is not cancelled in onDestroyed.
    model.uploadOcrPic(model.buildOcrPicRequest(picUrl, idcardType), new ResultObserver<OCRPicResponse>() {

      @Override
      protected void onUnexpectedResult(OCRPicResponse ocrPicResponse) {
        ocrPicResponse.getSuccess();
        ToastHelper.getInstance().showToast("图片识别失败，请手动输入相关数据");
        view.processInteract(ViewContract.ViewAction.dismissDialog, null);
      }

      @Override
      protected void handleError(NetError netError) {
        view.processInteract(ViewContract.ViewAction.dismissDialog, null);
        super.handleError(netError);
      }

      @Override
      protected void onExpectedResult(final OCRPicResponse ocrPicResponse) {
        UploadEventBus.INSTANCE.send(new InputFillData(ocrPicResponse.getResultMap()));
        view.processInteract(ViewContract.ViewAction.dismissDialog, null);
      }

    });
  }

  /**
   * 点击保存或者提交，组装数据提交给服务器
   */
  private void submitAll() {
    // The view's context must be an AptitudeActivity, because the extra parameters are read from
    // its intent.
    final AptitudeExtraData extraData = ((AptitudeActivity) view.getContext()).getIntent()
        .getParcelableExtra("key_extra_params");
    final SubmitAptitudeRequest request = model
        .buildSubmitAptitudeRequest(extraData, checkBoxChecked, submitType, response);
    model.submitAptitude(request, new BaseCallback() {
      @Override
      public void onResult(BaseRes baseRes) {
        Log.e("hidetag", baseRes.toString());
        view.processInteract(ViewContract.ViewAction.dismissDialog, null);
        // The dialog is closed before branching. After a successful save ("01"), comeFrom "2"
        // returns to DlFinanceActivity and any other value opens the main menu. A successful
        // submit ("02") opens the submitted screen. An unsuccessful result only shows a toast.
        if ("0".equals(baseRes.getSuccess())) {
          if ("01".equals(submitType)) {
            ToastHelper.getInstance().showToast("保存成功");
            String comeForm = ((AptitudeActivity) view.getContext()).getIntent()
                .getStringExtra("comeFrom");
            if ("2".equals(comeForm)) {
              DlFinanceActivity.startSelfWithFlag(view.getContext());
            } else {
              UcRouteNavigator.openMainMenu(false, (AptitudeActivity)view.getContext());
            }
          } else if ("02".equals(submitType)) {
            ToastHelper.getInstance().showToast("提交成功");
            AptitudeSubmittedActivity.startSelf(view.getContext(),
                ((AptitudeActivity) view.getContext()).getIntent()
                    .getStringExtra("comeFrom"));
          }
        } else {
          ToastHelper.getInstance().showToast("提交失败");
          Log.e("hidetag", "提交失败");
        }
      }

      @Override
      public void onError(String err) {
        ToastHelper.getInstance().showToast("提交失败");
        view.processInteract(ViewContract.ViewAction.dismissDialog, null);
      }
    });
  }


  @Override
  protected void onDestroyed() {
    // Cancels the event subscription, compression and uploads. The OCR, submit and list requests
    // are not in this container.
    disposables.dispose();
  }

  @Override
  public void loadData(AptitudeActivity activity) {
    // A missing bundle makes getBundleExtra return null, and the resulting exception is caught, so
    // the list is fetched instead. When the bundle has data, renderPage reads the field that
    // initPage already filled from the same bundle.
    try {
      AptitudeListResponse response = activity.getIntent().getBundleExtra("key_server_data")
          .getParcelable("key_server_data");
      if (response == null) {
        fetchFromServer(activity);
      } else {
        renderPage();
      }
    } catch (Exception e) {
      fetchFromServer(activity);
    }
  }

  private void fetchFromServer(final AptitudeActivity activity) {
    // Builds the list request from the caller's extra parameters.
    AptitudeExtraData extraData =
        activity.getIntent().getParcelableExtra("key_extra_params");
    model.getAptitudeList(model.buildAptitudeListRequest(extraData), new ResultCallback() {

      // Helper called from onSuccess, which casts the base result to the list response before
      // storing it in the shared field.
      protected void onResult(AptitudeListResponse result) {
        response = result;
        renderPage();
      }

      @Override
      protected void onSuccess(BaseRes baseRes) {
        onResult((AptitudeListResponse) baseRes);
      }

      @Override
      protected void onFailure(String errorCode, String errorMessage) {
        ToastHelper.getInstance().showToast("暂无数据" + errorMessage);
        view.processInteract(ViewContract.ViewAction.dismissDialog, null);
      }

      @Override
      public void onError(String err) {
        ToastHelper.getInstance().showToast(err);
        view.processInteract(ViewContract.ViewAction.dismissDialog, null);
      }
    });
  }


  /**
   * Takes up to three items from pageIndex on. With 7 items, index 0 shows items 0–2 with
   * NEXTSTEP, index 3 shows 3–5 with NEXTSTEP, and index 6 shows item 6 with COMMIT. The first
   * button flag is false only on the first page, and the third flag is true only on the final
   * page.
   */
  private void renderPage() {
    // 这里的 response 就是 本地的全局变量
    if (response == null) {
      view.processInteract(ViewContract.ViewAction.dismissDialog, null);
      return;
    }
    final List<AptitudeListResponse.ApitudeTmpListBean> apitudeTmpList = response
        .getApitudeTmpList();
    // An empty or missing list returns without rendering.
    if (apitudeTmpList == null || apitudeTmpList.size() == 0) {
      return;
    }
    final List<AptitudeListResponse.ApitudeTmpListBean> subList = new ArrayList<>();
    // 只显示 Activity 传过来的 index 开始的一页
    if (pageIndex == 0) {
      // A first page with exactly three items counts as final, so COMMIT is shown.
      if (apitudeTmpList.size() > 3) {
        for (int index = 0; index < 3; index++) {
          subList.add(apitudeTmpList.get(index));
        }
        view.setBottomButtonStatus(false, AptitudeContract.BottomButton.NEXTSTEP, false);
      } else {
        subList.addAll(apitudeTmpList);
        view.setBottomButtonStatus(false, AptitudeContract.BottomButton.COMMIT, true);
      }
    } else {
      if (apitudeTmpList.size() > pageIndex + 3) {
        for (int index = pageIndex; index < pageIndex + 3; index++) {
          subList.add(apitudeTmpList.get(index));
        }
        view.setBottomButtonStatus(true, AptitudeContract.BottomButton.NEXTSTEP, false);
      } else {
        for (int index = pageIndex; index < apitudeTmpList.size(); index++) {
          subList.add(apitudeTmpList.get(index));
        }
        view.setBottomButtonStatus(true, AptitudeContract.BottomButton.COMMIT, true);
      }
    }
    view.renderingUI(subList);
  }

  @Override
  public void renderItemWithCheck(Context context, LinearLayout container, boolean isLastPage) {
    // 下一步/提交时需要做字段验证
    this.submitType = "02";
    this.lastPage = isLastPage;
    validateAndUpload(true, context, container);
  }

  /**
   * Only closes the activity; submission goes through renderItem or renderItemWithCheck.
   */
  @Override
  public void submitData(AptitudeActivity activity) {
    activity.finish();
  }

  @Override
  public void onBackPressed(AptitudeActivity activity) {
    // comeFrom "2" returns to finance, "0" to the main menu and "1" to login; any other value just
    // finishes.
    String comeForm = activity.getIntent().getStringExtra("comeFrom");
    if ("2".equals(comeForm)) {
      DlFinanceActivity.startSelfWithFlag(activity);
    } else if ("0".equals(comeForm)) {
      UcRouteNavigator.openMainMenu(false, activity);
    } else if ("1".equals(comeForm)) {
      UcRouteNavigator.openLogin(activity);
    }
    activity.finish();
  }

  @Override
  public void renderItem(Context context, LinearLayout container) {
    // 保存的时候不需要做字段验证
    this.submitType = "01";
    this.lastPage = true;
    validateAndUpload(false, context, container);
  }

  /**
   * Returns before showing the dialog when no data is loaded. All items pass the required check
   * before any regular-expression check runs. The first failure shows its message, closes the
   * dialog and stops. Children that are not AptitudeItem are skipped.
   */
  private void validateAndUpload(boolean needCheck, Context context, LinearLayout container) {
    // 规则 1 在上传图片之前的非正则表达式
    // 规则 2 在上传图片之前的正则表达式
    if (response == null) {
      return;
    }
    view.processInteract(ViewContract.ViewAction.showDialog, null);
    if (needCheck) {
      // 规则 1：必填校验
      for (int i = 0; i < container.getChildCount(); i++) {
        final View child = container.getChildAt(i);
        if (child != null && child instanceof AptitudeItem) {
          final AptitudeItem aptitudeItem = (AptitudeItem) child;
          try {
            aptitudeItem.checkRequired(checkBoxChecked);
          } catch (QualificationFailureException e) {
            ToastHelper.getInstance().showToast(e.getMessage());
            Log.e("hidetag", "非正则 :" + e.getMessage());
            view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            return;
          }
        }
      }
      // 规则 2：正则校验
      for (int i = 0; i < container.getChildCount(); i++) {
        final View child = container.getChildAt(i);
        if (child != null && child instanceof AptitudeItem) {
          final AptitudeItem aptitudeItem = (AptitudeItem) child;
          try {
            aptitudeItem.checkLegal();
          } catch (QualificationException e) {
            ToastHelper.getInstance().showToast(e.getMessage());
            Log.e("hidetag", "正则 :" + e.getMessage());
            view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            return;
          }
        }
      }
    }
    // An empty map means no pictures are waiting for upload, so the flow goes straight to submit
    // or to the next page.
    final Map<String, List<String>> picPropertyValues = model.collectPicProperties(response);
    // picPropertyValues.size() == 0 为 是图片都已经上传完毕，没有图片需要上传
    if (picPropertyValues.size() == 0) {
      if (lastPage) {
        Log.e("hidetag", "检查完毕了，直接不上传,提交/保存");
        submitAll();
      } else {
        view.processInteract(ViewContract.ViewAction.dismissDialog, null);
        Log.e("hidetag", "检查完毕了，直接不上传,下一步");
        goNextPage(context);
      }
    } else {
      final AptitudePicData picData = model.splitPicData(picPropertyValues);
      // setRxBus(false) makes the branches of the upload flow that test isRxBus submit or move on,
      // instead of only closing the dialog.
      final UploadData rxBusData = new UploadData();
      rxBusData.setRxBus(false);
      rxBusData.setIdAndPics(picPropertyValues);
      Log.e("hidetag", "检查完毕了，开始压缩图片");
      compressAndUpload(context, picData, rxBusData);
    }
  }

  /**
   * Opens a new AptitudeActivity for the following items, carrying the response, extra parameters,
   * checkbox state and comeFrom. For example, with 7 items and pageIndex 0, the next index is 3.
   */
  private void goNextPage(final Context context) {
    final Intent intent = new Intent(context, AptitudeActivity.class);
    final List<AptitudeListResponse.ApitudeTmpListBean> apitudeTmpList = response
        .getApitudeTmpList();
    if (apitudeTmpList.size() > pageIndex + 3) {
      intent.putExtra("key_page_data", pageIndex + 3);
    } else {
      intent.putExtra("key_page_data", apitudeTmpList.size()-pageIndex);
    }
    final Bundle bundle = new Bundle();
    bundle.putParcelable("key_server_data", response);
    intent.putExtra("key_server_data", bundle);
    // The context must be the current AptitudeActivity, because the extras and comeFrom are copied
    // from its intent.
    final AptitudeActivity activityContext = (AptitudeActivity) context;
    final AptitudeExtraData extraData = activityContext.getIntent()
        .getParcelableExtra("key_extra_params");
    intent.putExtra("key_extra_params", extraData);
    intent.putExtra("key_is_three", checkBoxChecked);
    intent.putExtra("comeFrom", activityContext.getIntent().getStringExtra("comeFrom"));
    context.startActivity(intent);
  }
}
