/*
 * Shows a screen with no data or handlers of its own: onCreate lets the base activity set up first
 * and then inflates the promise layout.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.os.Bundle;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.R;


// 承诺页面
public class DalvivikPromiseActivity extends DalvivikBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mec_activity_merch_promise);
  }
}
