/*
 * Shows one or two picture slots for picture properties that share a name. It lets the user
 * preview a slot's image or pick a replacement, and keeps each property bean's value in step with
 * the chosen image. Tapping an image opens a one-image preview. Tapping the change text or the
 * slot layout opens a single-image picker whose result is shown, written into the matching bean
 * and sent on UploadEventBus as UploadData. A bus subscription also writes IdPicsData images into
 * beans by property id. The subscription is made in the constructor, disposed on detach and made
 * again on attach.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.view;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse.ApitudeTmpListBean;
import cn.com.dalnofen.dalvivik.uc.qualification.model.IdPicsData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.UploadData;
import cn.com.dalnofen.dalvivik.uc.qualification.model.UploadEventBus;
import cn.com.dalnofen.dalvivik.uc.qualification.exception.QualificationFailureException;

import com.dalvivik.lib.entry.PicSelector;
import com.dalvivik.lib.image.ImageManager;
import com.dalvivik.lib.image.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AptitudePic extends LinearLayoutCompat {
  private TextView titleView;
  private FrameLayout picOneLayout;
  private FrameLayout picTwoLayout;

  private TextView tipsOne;
  private TextView tipsTwo;

  private ImageView picOneView;
  private ImageView picTwoView;

  private TextView changeOne;
  private TextView changeTwo;

  /**
   * The beans passed to setData, normally one or two; their values are changed in place by the
   * picker callback and by bus events, and getPropertyList returns the same list.
   */
  private List<ApitudeTmpListBean.AptitudeTemplatePropertyListBean> propertyList;

  /**
   * Holds the bus subscription; its size being zero is how onAttachedToWindow tells that it must
   * subscribe again.
   */
  private CompositeDisposable subscriptions = new CompositeDisposable();

  public AptitudePic(Context context) {
    super(context);
    initViews(context);
    // Subscribing here means a view that is never attached still receives bus events.
    subscribeImageUpdates();
  }

  private void initViews(Context context) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.uc_layout_aptitude_pic, this, true);
    titleView = (TextView) view.findViewById(R.id.tv_name);

    picOneLayout = (FrameLayout) view.findViewById(R.id.layout_pic_one);
    picTwoLayout = (FrameLayout) view.findViewById(R.id.layout_pic_two);

    tipsOne = (TextView) view.findViewById(R.id.tv_pic_tips_one);
    tipsTwo = (TextView) view.findViewById(R.id.tv_pic_tips_two);

    picOneView = (ImageView) view.findViewById(R.id.iv_pic_one);
    picTwoView = (ImageView) view.findViewById(R.id.iv_pic_two);

    changeOne = (TextView) view.findViewById(R.id.tv_change_one);
    changeTwo = (TextView) view.findViewById(R.id.tv_change_two);
  }

  public void setData(
      List<ApitudeTmpListBean.AptitudeTemplatePropertyListBean> propertyList) {
    this.propertyList = propertyList;
    // The list must hold at least one bean, and the row title comes from the first one.
    ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean = propertyList.get(0);
    setTitle(bean.getAptitudeTmplPropName());
    refreshLayout();
  }

  private void setTitle(String title) {
    titleView.setText(title);
  }

  private void refreshLayout() {
    if (propertyList == null || propertyList.size() == 0) {
      picOneLayout.setVisibility(View.GONE);
      picTwoLayout.setVisibility(View.GONE);
    } else if (propertyList.size() == 1) {
      picOneLayout.setVisibility(View.VISIBLE);
      picTwoLayout.setVisibility(View.GONE);
      bindPicOne(propertyList.get(0));
    } else {
      picOneLayout.setVisibility(View.VISIBLE);
      picTwoLayout.setVisibility(View.VISIBLE);
      bindPicOne(propertyList.get(0));
      bindPicTwo(propertyList.get(1));
    }
  }

  //第一张图片位置
  private void bindPicOne(ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean) {
    String path = bean.getAptitudeTmplPropValue();
    // The property id is stored on the image view under a tag key, in addition to being held by
    // the listeners built below.
    picOneView.setTag(R.id.tag_imageview_left, bean.getAptitudeTmplPropId());
    // A non-empty value is loaded as the image with the logo as placeholder and error image, and
    // the change text is shown; an empty value hides both and shows the bean's tips text instead.
    if (!TextUtils.isEmpty(path)) {
      tipsOne.setVisibility(View.GONE);
      changeOne.setVisibility(View.VISIBLE);
      picOneView.setVisibility(View.VISIBLE);
      ImageManager.with(getContext())
          .load(bean.getAptitudeTmplPropValue())
          .placeholder(R.drawable.icon_dalvivik_logo_size200)
          .error(R.drawable.icon_dalvivik_logo_size200)
          .into(picOneView);
    } else {
      tipsOne.setVisibility(View.VISIBLE);
      changeOne.setVisibility(View.GONE);
      picOneView.setVisibility(View.GONE);
      tipsOne.setText(bean.getAptitudeTmplPropTips());
    }
    // All three listeners are replaced on each bind, so they always hold the current bean.
    picOneView.setOnClickListener(new PicOnePreviewListener(this, bean));
    changeOne.setOnClickListener(new PicOneIconClickListener(this, bean));
    picOneLayout.setOnClickListener(new PicOneLayoutClickListener(this, bean));
  }

  final void previewPicOne(ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean, View v) {
    previewPicture(bean.getAptitudeTmplPropId());
  }

  final void pickPicOneByIcon(ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean, View v) {
    pickImage(picOneView, bean.getAptitudeTmplPropId());
  }

  final void pickPicOneByLayout(ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean, View v) {
    pickImage(picOneView, bean.getAptitudeTmplPropId());
  }

  //第二张图片位置
  private void bindPicTwo(ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean) {
    String path = bean.getAptitudeTmplPropValue();
    picTwoView.setTag(R.id.tag_imageview_right, bean.getAptitudeTmplPropId());
    if (!TextUtils.isEmpty(path)) {
      ImageManager.with(getContext())
          .load(bean.getAptitudeTmplPropValue())
          .placeholder(R.drawable.icon_dalvivik_logo_size200)
          .error(R.drawable.icon_dalvivik_logo_size200)
          .into(picTwoView);
      tipsTwo.setVisibility(View.GONE);
      picTwoView.setVisibility(View.VISIBLE);
      changeTwo.setVisibility(View.VISIBLE);
    } else {
      tipsTwo.setVisibility(View.VISIBLE);
      changeTwo.setVisibility(View.GONE);
      picTwoView.setVisibility(View.GONE);
      tipsTwo.setText(bean.getAptitudeTmplPropTips());
    }
    picTwoView.setOnClickListener(new PicTwoPreviewListener(this, bean));
    changeTwo.setOnClickListener(new PicTwoIconClickListener(this, bean));
    picTwoLayout.setOnClickListener(new PicTwoLayoutClickListener(this, bean));
  }

  final void previewPicTwo(ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean, View v) {
    previewPicture(bean.getAptitudeTmplPropId());
  }

  final void pickPicTwoByIcon(ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean, View v) {
    pickImage(picTwoView, bean.getAptitudeTmplPropId());
  }

  final void pickPicTwoByLayout(ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean, View v) {
    pickImage(picTwoView, bean.getAptitudeTmplPropId());
  }

  private void previewPicture(String id) {
    ArrayList<String> paths = new ArrayList<>();
    // Collects the value of the first bean whose property id matches; if none matches, the preview
    // gets an empty list.
    for (int i = 0; i < propertyList.size(); i++) {
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean = propertyList.get(i);
      String currentId = bean.getAptitudeTmplPropId();
      if (id.equals(currentId)) {
        paths.add(bean.getAptitudeTmplPropValue());
        break;
      }
    }

    // The view's context must be an AppCompatActivity or the cast throws; preview opens at index 0
    // of the one-entry list.
    new PicSelector.Builder().setHistoryImages(paths)
        .setCleanHistory(false)
        .setDirName("zdd_picture")
        .setImageEngine((v, obj, pos, viewType, tag) -> ImageManager.with(v.getContext())
            .asBitmap()
            .load(obj)
            .placeholder(tag)
            .error(tag)
            .into(v))
        .create((AppCompatActivity) getContext())
        .previewPicture(0);
  }

  private void pickImage(ImageView icon, String id) {
    for (int i = 0; i < propertyList.size(); i++) {
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean = propertyList.get(i);
      String currentId = bean.getAptitudeTmplPropId();
      if (id.equals(currentId)) {
        // 021 和 022 类型的图片使用固定方向编辑
        int direction = -1;
        if ("021".equals(bean.getAptitudeTmplPropType())) {
          direction = 0;
        } else if ("022".equals(bean.getAptitudeTmplPropType())) {
          direction = 1;
        }
        uploadImage(direction, id, icon);
        break;
      }
    }
  }

  /**
   * Opens a picker that allows one image, with editing on and the given direction. When the
   * callback gets exactly one path, it loads that path into show, updates the slot's visibility
   * and writes the path into the bean with the same id. It then broadcasts the choice.
   */
  private void uploadImage(int direction, String id, ImageView show) {
    new PicSelector.Builder().setCleanHistory(false)
        .setDirName("zdd_picture")
        .setImageEngine((v, obj, position, viewType, tag) -> ImageManager.with(v.getContext())
            .asBitmap()
            .load(obj)
            .error(tag)
            .placeholder(tag)
            .into(v))
        .setHistoryImages(new ArrayList<>())
        .setMaxCount(1)
        .setPicEditable(true)
        .setDirection(direction)
        .setAlbumOptions(paths -> {
          // Any result other than exactly one path is ignored, leaving the bean and views
          // unchanged.
          if (paths == null || paths.size() != 1) return;
          ImageRequest<Bitmap> request = ImageManager.with(show.getContext()).asBitmap();
          request.load(paths.get(0))
              .error(R.drawable.icon_dalvivik_logo_size200)
              .placeholder(R.drawable.icon_dalvivik_logo_size200)
              .into(show);

          // Only the first slot's image view id is tested, so any other view passed here is
          // treated as the second slot.
          if (show.getId() == R.id.iv_pic_one) {
            tipsOne.setVisibility(View.GONE);
            changeOne.setVisibility(View.VISIBLE);
            picOneView.setVisibility(View.VISIBLE);
          } else {
            tipsTwo.setVisibility(View.GONE);
            changeTwo.setVisibility(View.VISIBLE);
            picTwoView.setVisibility(View.VISIBLE);
          }
          // 写回选中的图片并通知订阅者
          boolean special = false;
          String type = "";
          // Only the first bean with a matching id is updated; special becomes true for types
          // "03", "021" and "022", and type stays empty if no id matches.
          for (ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean : propertyList) {
            String currentId = bean.getAptitudeTmplPropId();
            if (currentId.equals(id)) {
              bean.setAptitudeTmplPropValue(paths.get(0));
              type = bean.getAptitudeTmplPropType();
              if ("03".equals(type) || "021".equals(type) || "022".equals(type)) {
                special = true;
              }
              break;
            }
          }
          // The event carries the id mapped to the one-path list, with the second argument fixed
          // at true.
          Map<String, List<String>> map = new HashMap<>();
          map.put(id, paths);
          UploadEventBus.INSTANCE.send(new UploadData(map, true, special, type));
        })
        .setOriginTag(-1)
        .create((AppCompatActivity) getContext())
        .showPickerDialog();
  }

  /**
   * 判断图片是否有必要输入
   */
  public void checkRequired(boolean updateMode) throws QualificationFailureException {
    // Lists of exactly one or two beans are checked and any other size passes; a bean is checked
    // only when its needed flag is 1, and the first bean that fails throws before the second is
    // looked at.
    if (this.propertyList == null) return;
    if (this.propertyList.size() == 1) {
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean = this.propertyList.get(0);
      if (1 == bean.getAptitudeTmplPropNeeded()) {
        checkRequiredPic(updateMode, bean);
      }
    } else if (propertyList.size() == 2) {
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean firstBean = this.propertyList.get(0);
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean secondBean = this.propertyList.get(1);
      if (1 == firstBean.getAptitudeTmplPropNeeded()) {
        checkRequiredPic(updateMode, firstBean);
      }
      if (1 == secondBean.getAptitudeTmplPropNeeded()) {
        checkRequiredPic(updateMode, secondBean);
      }
    }
  }

  private void checkRequiredPic(boolean updateMode,
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean)
      throws QualificationFailureException {
    // In update mode a bean whose template id is "2003" or "2002" passes even with no image; every
    // other needed bean must have a non-empty value in either mode.
    if (updateMode) {
      if (isSpecialTemplate(bean)) {
        // 更新模式下，不对特殊模板进行必要项检查
        return;
      }
      if (TextUtils.isEmpty(bean.getAptitudeTmplPropValue())) {
        throw new
            QualificationFailureException(getContext().getString(R.string.uc_upload_pic_required_));
      }
    } else {
      if (TextUtils.isEmpty(bean.getAptitudeTmplPropValue())) {
        throw new
            QualificationFailureException(getContext().getString(R.string.uc_upload_pic_required_));
      }
    }
  }

  public List<ApitudeTmpListBean.AptitudeTemplatePropertyListBean> getPropertyList() {
    return propertyList;
  }

  /**
   * Reads the template id from the property bean itself, not from the enclosing template.
   */
  private boolean isSpecialTemplate(ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean) {
    String id = bean.getAptitudeTmplId();
    return "2003".equals(id) || "2002".equals(id);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skipped when the constructor's subscription is still active, so the first attach does not
    // subscribe twice; after a detach has cleared it, the count is zero and a new subscription is
    // made.
    if (subscriptions.size() == 0) {
      subscribeImageUpdates();
    }
  }

  /**
   * What subscribeImageUpdates produced was handed to subscriptions, which is cleared here before
   * the superclass detach runs and subscribed again on the next attach.
   */
  @Override protected void onDetachedFromWindow() {
    unsubscribe();
    super.onDetachedFromWindow();
  }

  private void subscribeImageUpdates() {
    subscriptions.add(UploadEventBus.INSTANCE.asObservable().subscribe((Consumer<Object>) o -> {
      // Only IdPicsData events are handled and any other event type is ignored. For each id, every
      // bean with that property id takes the first image, while an empty list leaves the value
      // unchanged. The image views are not reloaded here.
      if (o instanceof IdPicsData) {
        Map<String, List<String>> data = ((IdPicsData) o).getIdAndPics();
        for (Map.Entry<String, List<String>> entry : data.entrySet()) {
          String id = entry.getKey();
          List<String> images = entry.getValue();
          for (ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean : propertyList) {
            String temId = bean.getAptitudeTmplPropId();
            if (temId.equals(id)) {
              if (images.size() > 0) {
                String image = images.get(0);
                bean.setAptitudeTmplPropValue(image);
                Log.e("hidetag",
                    "pic..." + "id为" + id + "...name 为" + bean.getAptitudeTmplPropName() + "的对象已经将图片"
                        + image + "设置上去了");
              }
            }
          }
        }
      }
    }));
  }

  /**
   * clear disposes the held subscription and empties the container, so the size check in
   * onAttachedToWindow sees zero.
   */
  private void unsubscribe() {
    subscriptions.clear();
  }
}
