/*
 * Shows a product's description images in a GoodInfoListView. onCreate inflates the layout and
 * clears the selector. init then reads the picture URLs from the Intent extra "data" and hands
 * them to a GoodPicAdapter. An absent or empty list leaves the view with no adapter at all.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.pic.GoodPicAdapter;
import cn.com.dalnofen.dalvivik.mec.bis.detail.view.GoodInfoListView;

import java.util.List;

/**
 * 
 * 商品详情说明
 * 
 */
public class MerchInstructionActivity extends DalvivikBaseActivity {
  private static final String INTENT_DATA = "data";

  private GoodInfoListView lstImage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.mec_activity_good_info_instruction);

    lstImage = (GoodInfoListView) findViewById(R.id.lstImage);

    // A fully transparent colour, so tapping an image shows no pressed highlight.
    lstImage.setSelector(new ColorDrawable(0x00000000));

    init();
  }


  private void init() {
    // Extras must be non-null here, since getStringArrayList is called on the result directly.
    Bundle data = getIntent().getExtras();

    List<String> picList = data.getStringArrayList(INTENT_DATA);

    initListView(picList);
  }

  private void initListView(List<String> picList) {
    if (picList == null || picList.isEmpty()) {
      return;
    }

    lstImage.setDivider(null);
    GoodPicAdapter adapter = new GoodPicAdapter(MerchInstructionActivity.this);
    lstImage.setAdapter(adapter);
    adapter.setItems(picList);
  }

}
