/*
 * Inflates a layout into itself and sets its tv_title text. setTitle does nothing when that view
 * was not found in the inflated layout.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


/**
 * 单个资质的 title.
 */
class AptitudeTitle extends LinearLayoutCompat {

  private TextView titleView;

  public AptitudeTitle(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.uc_layout_aptitude_item, this, true);
    titleView = (TextView) view.findViewById(R.id.tv_title);
  }

  public void setTitle(String title) {
    if (titleView != null) {
      titleView.setText(title);
    }
  }
}
