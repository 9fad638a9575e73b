package cn.com.dalnofen.dalvivik.uc.qualification.view;

import android.view.View;

import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse.ApitudeTmpListBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the preview for the bean fixed at construction. This is why bindPicTwo creates a new
 * listener on every bind.
 */
final class PicTwoPreviewListener implements View.OnClickListener {

  private final ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean;
  private final AptitudePic pic;

  PicTwoPreviewListener(AptitudePic pic,
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean) {
    this.pic = pic;
    this.bean = bean;
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    pic.previewPicTwo(bean, v);
  }
}
