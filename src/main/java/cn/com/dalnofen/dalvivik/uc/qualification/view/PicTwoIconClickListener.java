/*
 * Routes a tap on slot two's change button to AptitudePic, passing the property bean captured when
 * the listener was made. Because the bean is fixed at construction, a reused view needs a new
 * listener to act on a new bean.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.view;

import android.view.View;

import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse.ApitudeTmpListBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Handles the slot-two change button and opens the picker for the bound bean's property id.
 */
final class PicTwoIconClickListener implements View.OnClickListener {

  private final ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean;
  private final AptitudePic pic;

  PicTwoIconClickListener(AptitudePic pic,
      ApitudeTmpListBean.AptitudeTemplatePropertyListBean bean) {
    this.pic = pic;
    this.bean = bean;
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    pic.pickPicTwoByIcon(bean, v);
  }
}
