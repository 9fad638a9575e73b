/*
 * Displays one merchandise row, made of an item view, a foldable promotion view and a foldable
 * quantity picker, and adds the item to the shopping cart. Per-item UI state lives in the bean's
 * cacheWrapper rather than in the holder. This lets bind restore fold state and the chosen
 * quantity when a recycled holder shows an item again, and the listeners write changes back there.
 * Tapping the purchase action checks the selling time before opening the picker. Confirming a
 * quantity posts an add-to-cart request; on success it broadcasts a cart-count sync and resets the
 * picker.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.item;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.DetailTextHelper;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.ListKind;
import cn.com.dalnofen.dalvivik.mec.bis.list.view.MerchItemView;
import cn.com.dalnofen.dalvivik.mec.bis.list.view.PromotionItemView;
import cn.com.dalnofen.dalvivik.mec.bis.list.view.PurchaseView;
import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.mec.helper.SellingTimeHelper;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.AddShoppingCartReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.AddShoppingcartRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.SellingTimeRes;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MerchItemHolder extends RecyclerView.ViewHolder {
	private MerchItemView merchView;
	private PromotionItemView promotionView;
	private PurchaseView purchaseView;
	private View dotLine;

	/**
	 * The item bound most recently. Every listener set in the constructor reads this field, so it
	 * acts on whatever bind last supplied.
	 */
	private BaseMerchListBean merch;
	/**
	 * Fixed for the holder's lifetime. undercarriage blocks the detail page, and the value is
	 * passed to the item view on each bind.
	 */
	private ListKind listKind;

	public MerchItemHolder(View itemView, ListKind listKind) {
		super(itemView);
		this.listKind = listKind;
		// Views must be found first because bindListeners attaches listeners to them.
		bindViews(itemView);
		bindListeners();
	}

	public void bind(BaseMerchListBean merch) {
		this.merch = merch;

		// 绑定View
		merchView.bindMerchInfo(merch, listKind);
		// Fold state comes from the bean, not the holder, so a recycled row shows this item's own
		// state.
		promotionView.bindPromotion(merch.getActivityList(), merch.cacheWrapper.isExpand);
		// The separator shows only when there is at least one activity; a null list and an empty
		// list both hide it.
		if (merch.getActivityList() != null && !merch.getActivityList().isEmpty()) {
			dotLine.setVisibility(View.VISIBLE);
		} else {
			dotLine.setVisibility(View.GONE);
		}

		if (merch.cacheWrapper.isShowPurchaseView) {
			// Restored without animation so that rebinding while scrolling does not replay the
			// fold.
			purchaseView.expand(false);
		} else {
			purchaseView.collapse(false);
		}
		// -1 means no quantity has been chosen yet. A minSaleNumber of "5" gives 5, and an empty
		// value gives 1. Integer.valueOf throws NumberFormatException on a non-numeric string.
		if (merch.cacheWrapper.purchaseCount == -1) {
			if (!TextUtils.isEmpty(merch.getMinSaleNumber())) {
				merch.cacheWrapper.purchaseCount = Integer.valueOf(merch.getMinSaleNumber());
			} else {
				merch.cacheWrapper.purchaseCount = 1;
			}
		}
		purchaseView.setDefaultCount(merch.cacheWrapper.purchaseCount);

		// The minimum is recomputed on every bind from the combine flags and minSaleNumber,
		// separately from the saved count.
		final int minCount = DetailTextHelper.getRequiredCount(
				merch.getCombineSwitchFlag(), merch.getCombineSupportFlag(),
				merch.getMinSaleNumber());
		purchaseView.setMinCount(minCount);
	}

	private void bindListeners() {
		//点击进入详情页
		merchView.setOnClickListener(new ItemClickListener(this));
		//数量选择确认
		purchaseView.setOnSureClickListener(new PurchaseView.OnSureClickListener() {
			@Override
			public void onConfirm(View view, int num) {
				addToCart(view.getContext(), num);
			}

			@Override
			public void onCountConfirmed(int num) {
				// Keeping the count in the bean preserves it across rebinds.
				merch.cacheWrapper.purchaseCount = num;
			}
		});
		//加点击触发加入购物车
		merchView.bindPurchaseAction(new PurchaseActionListener(this));
		//展开和折叠促销view
		promotionView.setFoldListener(new ExpandListener(false));
		// purchaseMode true makes this listener update isShowPurchaseView; the promotion listener
		// above updates isExpand.
		purchaseView.setOnExpansionUpdateListener(new ExpandListener(true));
	}

	//跳转详情页
	final void openDetail(View view) {
		// Off-shelf rows do nothing when tapped.
		if (listKind != ListKind.undercarriage) {
			MerchDetailActivity.startSelf(view.getContext(), merch.getMerchId());
		}
	}

	final void onPurchaseClick(final View view) {
		int state = purchaseView.getState();
		// 状态 1 和 2 时不处理，状态 3 时折叠，其余先查询可售时间
		if (state != ExpandableLayout.State.COLLAPSING && state != ExpandableLayout.State.EXPANDING) {
			if (state == ExpandableLayout.State.EXPANDED) {
				purchaseView.collapse(true);
			} else {
				// Reached only when the picker is collapsed, so an open picker closes without a
				// network call. Status "6" toasts the formatted selling time and leaves the picker
				// shut; any other status opens it.
				SellingTimeHelper.requestSellingTime(merch.getMerchId(), new ResultObserver<SellingTimeRes>(view.getContext()) {
					@Override
					protected void onUnexpectedResult(SellingTimeRes result) {
						// An unexpected selling-time result shows the same message as a failed
						// cart add.
						ToastHelper.getInstance().showToast("添加购物车失败");
					}

					@Override
					protected void onExpectedResult(SellingTimeRes res) {
						String merchStatus = res.getMerchStatus();
						if ("6".equals(merchStatus)) {
							String timebetween = SellingTimeHelper.formatSellingTime(view.getContext(), res);
							ToastHelper.getInstance().showToast(timebetween);
						} else {
							purchaseView.expand(true);
						}
						// The item view's status is refreshed for every expected result, whichever
						// branch ran.
						merchView.setMerchState(merchStatus);
					}
				});
			}
		}
	}

	/**
	 * Copies the final fold state of either panel into cacheWrapper so that bind can restore it.
	 * Intermediate states only trigger scrolling.
	 */
	private class ExpandListener implements ExpandableLayout.OnExpansionUpdateListener {
		private boolean purchaseMode;

		public ExpandListener(boolean purchaseMode) {
			this.purchaseMode = purchaseMode;
		}

		@Override
		public void onExpansionUpdate(float v, int state) {
			if (state == ExpandableLayout.State.COLLAPSED) {
				if (purchaseMode) {
					merch.cacheWrapper.isShowPurchaseView = false;
				} else {
					merch.cacheWrapper.isExpand = false;
				}
			} else if (state == ExpandableLayout.State.EXPANDED) {
				if (purchaseMode) {
					merch.cacheWrapper.isShowPurchaseView = true;
				} else {
					merch.cacheWrapper.isExpand = true;
				}
			} else if (state == ExpandableLayout.State.EXPANDING) {

				// While a panel expands, the row is scrolled into view. Nothing happens if no
				// RecyclerView ancestor is found or the adapter position is NO_POSITION.
				RecyclerView recyclerView = findRecyclerView();
				int pos = getAdapterPosition();
				if (recyclerView != null && pos != RecyclerView.NO_POSITION) {
					recyclerView.smoothScrollToPosition(pos);
				}
			}
		}
	}

	/**
	 * Walks up from itemView through each ancestor and returns the first RecyclerView. Returns
	 * null once it passes the root.
	 */
	private RecyclerView findRecyclerView() {
		ViewParent parent = itemView.getParent();
		while (parent != null) {
			if (parent instanceof RecyclerView) {
				return (RecyclerView)parent;
			}
			parent = parent.getParent();
		}
		return null;
	}

	/**
	 * num is the quantity confirmed in the picker. It is sent as a decimal string together with
	 * the bean's merch and seller fields and the token from MerchApiProvider.
	 */
	private void addToCart(final Context context, final int num) {
		AddShoppingCartReq req = new AddShoppingCartReq();
		req.setToken(MerchApiProvider.getInstance().getToken());
		req.setMerchCount(num + "");
		req.setMerchId(merch.getMerchId());
		req.setSellerId(merch.getSellerId());
		req.setSellerName(merch.getSellerName());

		MerchApiProvider.getInstance()
				.getApi()
				.addShoppingCartNew(req)
				.compose(RxTransformers.<AddShoppingcartRes>defaultTransformer())
				.subscribe(new ResultObserver<AddShoppingcartRes>(context) {

							   @Override
							   protected void onExpectedResult(AddShoppingcartRes res) {
								   //toast添加成功
								   ToastHelper.getInstance().showToast(R.string.mec_add_shopping_cart_success);
								   // 广播同步购物车数量
								   Intent mIntent = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
								   mIntent.putExtra("EXTRA_GET_SHOPCARNUM", true);
								   // LocalBroadcastManager delivers this intent only to receivers
								   // registered inside this app process.
								   LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);

								   // After a successful add, the quantity returns to the minimum
								   // so the next purchase starts from it. For example,
								   // minSaleNumber "3" gives 3. The picker then closes without
								   // animation.
								   int count = TextUtils.isEmpty(merch.getMinSaleNumber())
										   ? 1 : Integer.parseInt(merch.getMinSaleNumber());
								   purchaseView.setDefaultCount(count);
								   merch.cacheWrapper.purchaseCount = count;
								   purchaseView.collapse(false);
							   }

							   @Override
							   protected void onUnexpectedResult(AddShoppingcartRes res) {
								   String message = "添加购物车失败";

								   String errorCode = res.getSuccess();

								   // Any code without a case keeps the generic failure text.
								   switch (errorCode) {
									   case "2":
										   message = context.getString(R.string.mec_add_shopping_cart_error_3);
										   break;
									   case "4":
										   message = context.getString(R.string.mec_add_shopping_cart_error_4);
										   break;
									   case "3":
										   message = context.getString(R.string.mec_add_shopping_cart_error_2);
										   break;
									   case "6":
										   // The message is the selling-time label followed by the
										   // start time, a dash and the end time. This case also
										   // closes the picker and marks the item view with code
										   // "6".
										   String sellingTime = context.getString(R.string.mec_selling_time_between);
										   sellingTime = sellingTime + res.getSellingStartTime() + "-" + res.getSellingEndTime();
										   message = sellingTime;

										   purchaseView.collapse(false);
										   merchView.setMerchState(errorCode);
									   default:
										   break;
								   }
								   //toast错误显示message
								   ToastHelper.getInstance().showToast(message);
							   }
						   }

				);
	}

	/**
	 * These IDs must exist in the inflated row layout, and the casts expect those views to be of
	 * these custom types.
	 */
	private void bindViews(View itemView) {
		merchView = (MerchItemView)itemView.findViewById(R.id.miv_view);
		dotLine = itemView.findViewById(R.id.dot_line);
		promotionView = (PromotionItemView)itemView.findViewById(R.id.piv_view);
		purchaseView = (PurchaseView)itemView.findViewById(R.id.pv_view);
	}
	
}
