/*
 * Shared base for the dealer coupon and envelope list adapters. The filter type set at
 * construction decides which item layout is inflated and which view the holder casts it to, and
 * subclasses only wrap the inflated view in their holder and bind it by position. getLimitTuple
 * turns a coupon's goods limits into a short display text plus, for long ranges, a detail text
 * with every entry on its own line. Expanded rows are tracked by position in expandedPositions,
 * which the holders' expand listener flips.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mac.dealer.view.couponview.DalvivikHBView;
import cn.com.dalnofen.dalvivik.mac.dealer.view.couponview.DalvivikYHQView;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;
import cn.com.dalnofen.dalvivik.mac.dealer.view.popup.UsableRangePopup;
import cn.com.dalnofen.dalvivik.mac.entity.bean.BaseCouponData;

import com.dalvivik.lib.view.expand.ExpandableLayout;

import java.util.HashSet;
import java.util.List;

abstract class BaseCouponAdapter<VH extends BaseCouponAdapter.DealerViewHolder> extends BaseListAdapter{

    /**
     * dealers_coupon selects the coupon layout and view; dealers_envelop and dealers_envelop_use
     * select the envelope ones.
     */
    FilterType filterType;

    protected Context context;

    /**
     * Adapter positions whose item is expanded; a position is added or removed each time its
     * ExpandListener fires.
     */
    final HashSet<Integer> expandedPositions = new HashSet<>();

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast. createViewHolder must return a VH.
        bindHolder((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    BaseCouponAdapter(Context context, FilterType filterType) {
        this.context = context;
        this.filterType = filterType;
    }

    /**
     * Inflates item_coupon_yhq for dealers_coupon and item_coupon_hb for every other filter type,
     * then lets the subclass wrap the view. The layout root must be the view class that
     * DealerViewHolder casts it to.
     */
    public VH createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(
                filterType == FilterType.dealers_coupon
                        ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_yhq, parent, false)
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_hb, parent, false));
    }

    protected abstract VH createViewHolder(View itemView);

    public void bindHolder(VH holder, int position) {
        holder.bind(position);
    }

    /**
     * Returns a short text and an optional detail text, or null when there is nothing to show: no
     * limit type, an unknown type, a part limit with no names, or a special limit with no goods.
     * The all type gives a fixed all-goods text with no detail.
     */
    protected Tuple<String, String> getLimitTuple(BaseCouponData data) {
        if (TextUtils.isEmpty(data.getGoodsLimitType())) {
            return null;
        }
        if (data.getGoodsLimitType().equals("all")) {
            return new Tuple<>("全部商品", null);

        } else if (data.getGoodsLimitType().equals("part")) {
            // Null for both lists means no range; if only one side has names, formatNames formats
            // that side alone.
            if (data.getBrandNames() == null && data.getCategoryNames() == null) {
                return null;
            }
            List<String> brands = data.getBrandNames();
            List<String> categories = data.getCategoryNames();
            // 品牌或品类只有一个有数据, 则直接返回范围
            if (brands == null || brands.isEmpty()) {
                return formatNames(categories);
            }

            if (categories == null || categories.isEmpty()) {
                return formatNames(brands);
            }

            Tuple<String, String> tuple = null;
            String tip = null;
            // Every category is paired with every brand, so the range count is the product of the
            // two sizes.
            int totalRange = brands.size() * categories.size();
            if (totalRange == 1) {
                tip = categories.get(0).concat("-").concat(brands.get(0)).concat(" 范围");

                tuple = new Tuple<>(tip, null);

            } else if (totalRange == 2) {
                // A count of 2 means one side has one name and the other has two; both pairs are
                // listed with a [2] count and no detail.
                if (categories.size() == 1) {
                    tip = categories.get(0).concat("-").concat(brands.get(0)).concat("; ")
                            .concat(categories.get(0)).concat("-").concat(brands.get(1))
                            .concat("  [2] 种范围");

                } else if (brands.size() == 1) {
                    tip = categories.get(0).concat("-").concat(brands.get(0)).concat("; ")
                            .concat(categories.get(1)).concat("-").concat(brands.get(0))
                            .concat("  [2] 种范围");
                }

                tuple = new Tuple<>(tip, null);

            } else {
                // With more than two pairs, the short text shows the first two pairs and the
                // count, and the detail lists all of them. For example, category A with brands X,
                // Y and Z gives "A-X; A-Y 等 [3] 种范围 [点击查看 >]", with A-X, A-Y and A-Z each on its
                // own line in the detail.
                String format;
                if (categories.size() == 1) {
                    format = categories.get(0).concat("-").concat(brands.get(0)).concat("; ")
                            .concat(categories.get(0)).concat("-").concat(brands.get(1))
                            .concat(" 等 [" + totalRange + "] 种范围 [点击查看 >]");
                } else {
                    format = categories.get(0).concat("-").concat(brands.get(0)).concat("; ")
                            .concat(categories.get(1)).concat("-").concat(brands.get(0))
                            .concat(" 等 [" + totalRange + "] 种范围 [点击查看 >]");
                }

                StringBuilder message = new StringBuilder();
                for (String category : categories) {
                    for (String brand : brands) {
                        message.append(category);
                        message.append("-");
                        message.append(brand);
                        message.append("\n");
                    }
                }
                tuple = new Tuple<>(format, message.toString());
            }

            return tuple;

        } else if (data.getGoodsLimitType().equals("special")) {
            if (data.getGoodsNameList() == null || data.getGoodsNameList().isEmpty()) {
                return null;
            }
            List<String> goodsNames = data.getGoodsNameList();
            // A special limit names goods directly: one name gets a goods suffix, and more names
            // show the first one with the count and put every name in the detail.
            if (data.getGoodsNameList().size() == 1) {
                return new Tuple<>(goodsNames.get(0).concat(" 商品"), null);

            } else {
                String format = goodsNames.get(0).concat(" 等 [" + goodsNames.size() + "] 种商品 [点击查看 >]");
                return new Tuple<>(format, StringUtils.joinLines(goodsNames));
            }
        }
        return null;
    }

    /**
     * One or two names are joined with ";" and get no detail, and two also get a [2] count. Three
     * or more show a shortened join, with 2 passed to StringUtils.join, plus the full count, and
     * put every name in the detail, so four brands end in " 等 [4] 种范围 [点击查看 >]".
     */
    @NonNull
    private Tuple<String, String> formatNames(List<String> list) {
        String txt;
        if (list.size() == 1) {
            return new Tuple<>(StringUtils.join(list, ";", false), null);

        } else if (list.size() == 2) {
            return new Tuple<>(StringUtils.join(list, ";", false).concat("  [2] 种范围"), null);

        } else {
            txt = StringUtils.join(list, 2, ";", false).concat(" 等 [" + list.size() + "] 种范围 [点击查看 >]");
            return new Tuple<>(txt, StringUtils.joinLines(list));
        }
    }

    private void toggleExpanded(int position) {
        if (expandedPositions.contains(position)) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    private void collapse(int position) {
        expandedPositions.remove(position);
    }

    private void expand(int position) {
        expandedPositions.add(position);
    }


    /**
     * Inner class, so each holder reads the adapter's filterType and context; only one of
     * envelopView and couponView is set, matching the filter type.
     */
    public abstract class DealerViewHolder extends RecyclerView.ViewHolder {

        DalvivikHBView envelopView;
        DalvivikYHQView couponView;

        class ExpandListener implements ExpandableLayout.OnExpandListener {

            /**
             * Position captured when the listener is built; it is the key flipped in
             * expandedPositions.
             */
            private int position;

            ExpandListener(int position) {
                this.position = position;
            }

            /**
             * Shows the expand state on whichever view this filter type uses, then flips the
             * position in expandedPositions whatever isExpand says.
             */
            @Override
            public void onExpand(boolean isExpand) {
                switch (filterType) {
                    case dealers_coupon:
                        couponView.setSelect(isExpand);
                        break;

                    case dealers_envelop:
                    case dealers_envelop_use:
                        envelopView.setSelect(isExpand);
                        break;
                }

                toggleExpanded(position);
            }
        }

        DealerViewHolder(View itemView) {
            super(itemView);

            switch (filterType) {
                case dealers_coupon:
                    couponView = (DalvivikYHQView) itemView;
                    break;

                case dealers_envelop:
                case dealers_envelop_use:
                    envelopView = (DalvivikHBView) itemView;
                    // Tapping a range span opens UsableRangePopup with the span's text, anchored
                    // to the window's decor view and shifted down by the status bar height;
                    // context must be an Activity for the cast.
                    envelopView.setSpanOnClickListener((view, span) -> {
                        new UsableRangePopup(context, span.getText())
                                .showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, DensityUtil.getStatusBarHeight(context));
                    });
                    break;
            }
        }

        /**
         * Subclasses fill in the item for this adapter position.
         */
        public abstract void bind(int position);
    }
}
