package cn.com.dalnofen.dalvivik.mec.bis.list.home.banner;

/**
 * Receives the position of the tapped banner page.
 */
public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
