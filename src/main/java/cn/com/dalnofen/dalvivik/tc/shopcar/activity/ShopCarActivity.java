/*
 * Hosts the shopping cart screen under the route path declared below. onCreate creates a
 * ShopcarFragment from the launching intent's fromActivityFlag extra and adds it to the
 * fl_container view, and the activity itself only logs new intents.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikMonitorActivity;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.shopcar.fragment.ShopcarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Route(path = "/settlement/shopcar")
public class ShopCarActivity extends DalvivikMonitorActivity {

  private ShopcarFragment shopcarFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shopcar);
    // When the extra is missing, getStringExtra gives null, and that null is passed to newInstance
    // as is.
    shopcarFragment = ShopcarFragment.newInstance(getIntent().getStringExtra("fromActivityFlag"));
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    int containerId = R.id.fl_container;
    FragmentTransaction added = transaction.add(containerId, shopcarFragment);
    // Both the transaction and the result of add are handed to VdsAgent before the commit.
    VdsAgent.onFragmentTransactionAdd(transaction, containerId, shopcarFragment, added);
    added.commit();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  @Instrumented
  protected void onNewIntent(Intent intent) {
    VdsAgent.onNewIntent(this, intent);
    super.onNewIntent(intent);
    // This only logs; the new intent is not passed on to the fragment.
    Log.e("@@@@ L58", "ShopCarActivity:onNewIntent() -> ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
  }

}
