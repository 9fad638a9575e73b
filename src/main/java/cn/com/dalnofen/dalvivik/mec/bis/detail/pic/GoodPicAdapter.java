/*
 * Adapter for a list of image URLs that shows each image at full screen width, loaded through
 * ImageLoader2 with a logo placeholder. Rows are recycled with the view-holder pattern, and the
 * width is fixed once, when a row is first inflated.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.pic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.baselib.base.adapter.BaseListAdapter;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.R;

import com.dalvivik.lib.image.ImageLoader2;
import com.dalvivik.lib.net.util.NetworkUtils;

/**
 * 商品详情图片展示Adapter
 * 
 */
public class GoodPicAdapter extends BaseListAdapter<String> {

  public GoodPicAdapter(Context context) {
    super(context);
  }

  private static class PicHolder {
    ImageView picView;

    public PicHolder(View view) {
      picView = (ImageView) view.findViewById(R.id.iv_pic);
    }
  }

  @Override
  protected View getItemView(int position, View convertView, ViewGroup parent) {
    PicHolder holder;
    // The width is set only on freshly inflated rows, and reused rows keep those params. The cast
    // requires the image's parent in the item layout to be a LinearLayout.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.mec_item_good_info_pic, parent, false);
      holder = new PicHolder(convertView);

      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.picView.getLayoutParams();
      params.width = DensityUtil.getScreenWidth(inflater.getContext());
      holder.picView.setLayoutParams(params);
      convertView.setTag(holder);
    } else {
      holder = (PicHolder) convertView.getTag();
    }

    String item = (String) getItem(position);

    // 去掉 @ 之后的图片参数
    if (item.contains("@") &&  NetworkUtils.isWifiConnected(convertView.getContext())) {
      item = item.substring(0, item.indexOf("@"));
    }
    // Runs on every bind, so a recycled row always gets the new item's image, with the logo shown
    // until it loads.
    ImageLoader2.getInstance().load(item, R.drawable.icon_dalvivik_logo_size200, holder.picView);

    return convertView;
  }


}
