/*
 * Listener for the first picture slot's change text. It holds the AptitudePic and the bean bound
 * at bind time.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.view;

import android.view.View;

import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse.ApitudeTmpListBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PicOneIconClickListener implements View.OnClickListener {

  private final ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean;
  private final AptitudePic pic;

  PicOneIconClickListener(AptitudePic pic,
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean) {
    this.pic = pic;
    this.bean = bean;
  }

  @Override @Instrumented public void onClick(View v) {
    // After VdsAgent.onClick, picking starts through the holding AptitudePic, which looks the bean
    // up by its property id.
    VdsAgent.onClick(this, v);
    pic.pickPicOneByIcon(bean, v);
  }
}
