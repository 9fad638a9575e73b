package cn.com.dalnofen.dalvivik.uc.qualification.view;

import android.view.View;

import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse.ApitudeTmpListBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Handles a tap on the whole slot-two layout. It opens the same picker as the change button, so
 * either tap replaces the picture.
 */
final class PicTwoLayoutClickListener implements View.OnClickListener {

  private final ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean;
  private final AptitudePic pic;

  PicTwoLayoutClickListener(AptitudePic pic,
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean) {
    this.pic = pic;
    this.bean = bean;
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    pic.pickPicTwoByLayout(bean, v);
  }
}
