/*
 * Backs the favorites list: each row shows a product's photo, name, seller, price, promotion text
 * and status label, and its look and click behaviour depend on a string status code. A select mode
 * shows a checkbox on each row; selected rows are kept as positions in a SparseBooleanArray that
 * both the checkbox listener and the row listener update, using the position stored in each item
 * view's tag during binding. deleteSelected collects the selected items' ids and sends one delete
 * request. Only on success does it remove those rows, clear the selection and redraw.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.favorite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.DelFavoriteReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.FavoriteListRes;

import com.dalvivik.lib.image.ImageLoader2;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteMerchAdapter extends BaseListAdapter {
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Holds only selected positions, each mapped to true; deselecting deletes the key instead of
     * storing false, so size() equals the number of selected rows.
     */
    private final SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private boolean selectMode = false;
    /**
     * Photo alpha out of 255; 127 is about half opacity, used for rows in status 1, 2 or 6.
     */
    private static final int DIM_ALPHA = 127;
    private static final int FULL_ALPHA = 255;

    public FavoriteMerchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public FavoriteViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.mec_item_favorite, parent, false);
        return new FavoriteViewHolder(convertView);
    }

    public void bindItem(FavoriteViewHolder holder, int position) {
        FavoriteListRes.FavoriteMerchModel favoriteMerchModel = (FavoriteListRes.FavoriteMerchModel) getItems().get(position);

        String merchStatus = favoriteMerchModel.getMerchStatus();
        // The listeners later read this tag back to find which position to update in
        // selectedPositions.
        holder.itemView.setTag( position );
        // A new listener on each bind captures this row's current status and model.
        holder.itemView.setOnClickListener( new ItemClickListener( holder, merchStatus, favoriteMerchModel ) );
        holder.itemView.setBackgroundResource( cn.com.dalnofen.dalvivik.mec.R.color.page_background );
        // Alpha is set in both branches because a recycled holder keeps the value from its
        // previous row.
        if( "1".equals(merchStatus) || "2".equals(merchStatus) || "6".equals(merchStatus) )
            holder.goodsPhoto.setAlpha(DIM_ALPHA);
        else
            holder.goodsPhoto.setAlpha(FULL_ALPHA);

        ImageLoader2.getInstance().load(favoriteMerchModel.getPicUrl(), R.color.icon_dalvivik_logo_size200, holder.goodsPhoto);
        holder.goodsName.setText(favoriteMerchModel.getMerchName());

        holder.sellerName.setText(favoriteMerchModel.getSellerName());
        // The price shows for status 0 or 1, and for status 6 only when a unit price is present;
        // for example, status 6 with a null price hides the price view, as do statuses 2, 3 and 4.
        boolean isRMB = "0".equals(merchStatus) ||
                "1".equals(merchStatus) ||
                ("6".equals(merchStatus) && null != favoriteMerchModel.getUnitPrice());
        if (isRMB) {
            // The unit price string goes through DecimalCalculator's divideByHundredScaled, and
            // the currency label is put in front.
            String rmb = context.getString(R.string.rmb_unit_label) +
                    DecimalCalculator.ofString(favoriteMerchModel.getUnitPrice()).divideByHundredScaled().toFixedString();
            holder.goodsPrice.setText(rmb);
            holder.goodsPrice.setVisibility(View.VISIBLE);
        } else {
            holder.goodsPrice.setVisibility(View.GONE);
        }
        holder.propagandaTips.setText(favoriteMerchModel.getPropagandaInfo());
        updateStatusLabel( holder, merchStatus );
        // A full-back flag of "0" shows the icon; any other value, including null, hides it.
        boolean isFullBack = "0".equals(favoriteMerchModel.getIsFullBack());
        if(isFullBack){
            holder.fullBackIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.fullBackIcon.setVisibility(View.GONE);
        }
        // Runs last so the checkbox matches the current select mode and this position's stored
        // selection.
        updateCheckbox( holder, position );
    }

    private void updateStatusLabel( FavoriteViewHolder holder, String merchStatus ) {
        // 状态为0时不显示状态标签
        if ( "0".equals( merchStatus ) ) {
            holder.goodsStatus.setVisibility( View.GONE );
        } else {
            holder.goodsStatus.setVisibility( View.VISIBLE );
            // Codes 1 to 4 and 6 each map to one label string.
            switch ( merchStatus ) {
                case "1":
                    holder.goodsStatus.setText( R.string.mec_goods_out_of_stock );
                    break;
                case "2":
                    holder.goodsStatus.setText( R.string.mec_goods_off_store );
                    break;
                case "3":
                    holder.goodsStatus.setText( R.string.mec_goods_out_of_date );
                    break;
                case "4":
                    holder.goodsStatus.setText( R.string.mec_goods_not_exsist );
                    break;
                case "6":
                    holder.goodsStatus.setText( R.string.mec_not_in_selling_period_with_bracket );
                    break;
            }
        }
    }

    private void updateCheckbox(FavoriteViewHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does not shift
        // between modes.
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnClickListener(new CheckboxClickListener(this, holder));
            // Defaults to false, so an unselected position needs no entry.
            holder.checkBox.setSelected(selectedPositions.get(position, false));
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decides from the checkbox's current selected state rather than from selectedPositions, and
     * keeps the two in step: a selected row is removed from the array and unchecked, any other row
     * is added and checked.
     */
    final void toggleSelection(FavoriteViewHolder holder, View v) {
        int position = (int) holder.itemView.getTag();
        if (holder.checkBox.isSelected()) {
            selectedPositions.delete(position);
            holder.checkBox.setSelected(false);
        } else {
            selectedPositions.put(position, true);
            holder.checkBox.setSelected(true);
        }
    }

    public boolean hasSelection() {
        return selectedPositions.size() > 0;
    }

    /**
     * Gathers the ids and positions of the selected rows in key order and hands both to
     * deleteFavorites; with nothing selected it returns without sending a request.
     */
    public void deleteSelected() {
        ArrayList<String> merchIdList = new ArrayList<>();
        ArrayList<Integer> positionList = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.keyAt(i);
            if (selectedPositions.valueAt(i)) {
                FavoriteListRes.FavoriteMerchModel selected = (FavoriteListRes.FavoriteMerchModel) getItems().get(position);
                merchIdList.add(selected.getMerchId());
                positionList.add(position);
            }
        }

        if (merchIdList.size() <= 0) {
            return;
        }
        deleteFavorites( merchIdList, positionList);
    }


    /**
     * Sends all selected ids in a single request along with the stored token. Local rows change
     * only on the expected result; on an unexpected one the failure message goes to handleError,
     * and the list and selection stay as they were.
     */
    private void deleteFavorites(ArrayList<String> merchIdList, ArrayList<Integer> positionList) {

        DelFavoriteReq req = new DelFavoriteReq();
        req.setToken(MerchApiProvider.getInstance().getToken());
        req.setMerchId(merchIdList);
        MerchApiProvider.getInstance().getApi().delFavourite(req).compose(RxTransformers.<BaseRes>defaultTransformer())
            .subscribe(new ResultObserver<BaseRes>(context) {
                @Override
                protected void onUnexpectedResult(BaseRes res) {
                    handleError(new NetError(FavoriteMerchAdapter.this.context.getString(R.string.mec_good_info_del_shop_failed_prompt)));
                }

                @Override
                protected void onExpectedResult(BaseRes res) {
                    // Removing from the highest position down keeps the remaining indices valid:
                    // positions [5, 2] sort to [2, 5], so index 5 is removed first and index 2
                    // still points at the intended item.
                    Collections.sort(positionList);
                    for (int i = positionList.size() - 1; i >= 0; i--) {
                        int position = positionList.get(i);
                        getItems().remove(position);
                    }
                    // Stored positions are stale once rows shift, so the whole selection is
                    // dropped and every row is rebound.
                    selectedPositions.clear();
                    FavoriteMerchAdapter.this.notifyDataSetChanged();
                    ToastHelper.getInstance().showToast(R.string.mec_good_info_del_shop_suceed_prompt);
                }
            });
    }

    public void setSelectMode(boolean selectMode) {
        // Rebinding all rows shows or hides the checkboxes; existing selections are kept across
        // the switch.
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public boolean getSelectMode() { return selectMode; }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FavoriteViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

  /**
   * Looks up the row's child views once so each bind can reuse them.
   */
  class FavoriteViewHolder extends RecyclerView.ViewHolder {

        private final ImageView checkBox;
        private final ImageView goodsPhoto;
        private final TextView goodsName;
        private final TextView goodsPrice;
        private final TextView goodsStatus;
        private final TextView sellerName;
        private final TextView propagandaTips;
        private final ImageView fullBackIcon;
        private final View favoriteItem;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            goodsPhoto = itemView.findViewById(R.id.goods_photo);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            goodsStatus = itemView.findViewById(R.id.goods_status);
            sellerName = itemView.findViewById(R.id.seller_name);
            propagandaTips = itemView.findViewById(R.id.propaganda_tips);
            fullBackIcon = itemView.findViewById(R.id.iv_fullback);
            favoriteItem = itemView.findViewById(R.id.favorite_item);
        }
    }

  /**
   * Row click handler: in select mode it toggles the row the way the checkbox does; otherwise it
   * acts on the status captured at bind time.
   */
  private class ItemClickListener implements View.OnClickListener {

      private final FavoriteViewHolder holder;
      private final String merchStatus;
      private final FavoriteListRes.FavoriteMerchModel model;

      public ItemClickListener(FavoriteViewHolder holder, String merchStatus, FavoriteListRes.FavoriteMerchModel model) {
          this.holder = holder;
          this.merchStatus = merchStatus;
          this.model = model;
      }

      @Override
      @Instrumented
      public void onClick(View v) {
          VdsAgent.onClick(this, v);
          if (selectMode) {
              int position = (int) holder.itemView.getTag();
              // Here the array, not the checkbox, gives the current state, unlike in
              // toggleSelection.
              boolean selected = selectedPositions.get(position, false);
              holder.checkBox.setSelected(!selected);
              if (holder.checkBox.isSelected()) {
                  selectedPositions.put(position, true);
              } else {
                  selectedPositions.delete(position);
              }
          } else {
              // 状态为0、1、6时进入商品详情
              if ("0".equals(merchStatus) || "1".equals(merchStatus) || "6".equals(merchStatus)) {
                  MerchDetailActivity.startSelf(context, model.getMerchId());
              } else if("2".equals(merchStatus)) {
                  ToastHelper.getInstance().showToast( R.string.mec_good_undercarriage );
              } else if("3".equals(merchStatus)){
                  ToastHelper.getInstance().showToast( R.string.mec_good_losed );
              } else if("4".equals(merchStatus)){
                  ToastHelper.getInstance().showToast( R.string.mec_good_unexist );
              }
          }
      }
  }
}
