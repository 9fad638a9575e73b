/*
 * Shows the approval progress of a store registration. The login name and password from the
 * launching Intent become a LoginRequest, which is posted to registerProgress. A successful
 * response fills the top info panel and a timeline of TimeView rows in llContent, collapsed to the
 * first four rows with a "more" box that expands and collapses the rest. Status "1" reveals a
 * resubmit button that copies the registration into ModifyTerminalInfoActivity. The help dialog
 * dials the service phone once CALL_PHONE is granted, and both back paths return to LoginActivity.
 * The request starts in initArgs, but its callbacks touch the view fields, so initViews must have
 * set them before any result is delivered.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.LoginRequest;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.TerminalReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.TerminalRegistProgressRes;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.acc.view.TimeView;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.AppSettingsNavigator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionManager;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionDialogHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionType;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.net.exception.NetError;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 门店进度查询
 * */
public class TerminalProgressActivity extends DalvivikBaseActivity implements
		View.OnClickListener {
	private TextView tvPhone; // 手机号
	private TextView tvAccount; // 门店账号
	private TextView tvShopName; // 门店名称
	private TextView tvBusinessLicense; // 营业执照
	private TextView tvShopType; // 门店类型
	private TextView tvShopAddress; // 门店地址
	private TextView tvShopDetail; // 门店详细地址
	private TextView tvInvitation; // 邀请码
	private Button btnResubmit; // 重新提交
	private ImageView ivMore; // 更多
	private LinearLayout llContent; // 内容view
	private RelativeLayout rlMore; // 更多按钮box
	private LoaddingLayout llLoading;

	/**
	 * Tracks whether the rows past RECORD_SIZE are currently attached; only toggleAddView flips
	 * it, and it also drives ivMore's selected state.
	 */
	private boolean isExpand; // 是否展开
	/**
	 * Maps store type codes S011 to S015 to localized names. Filled in initArgs, read when showing
	 * the type and again when resubmitting; an unknown code yields null.
	 */
	private Map<String, String> shopType;
	/**
	 * Built from the Intent extras, sent to registerProgress, and forwarded as "loginData" on
	 * resubmit; it stays null when either extra is missing.
	 */
	private LoginRequest form;
	/**
	 * Created lazily in applyPermission and kept, so the permission result forwarded later reaches
	 * the same manager that made the request.
	 */
	private PermissionManager permissionManager;
	/**
	 * The number of timeline rows shown while collapsed. For example, with 7 records, 4 rows are
	 * shown and expanding appends the other 3.
	 */
	private static final int RECORD_SIZE = 4;
	/**
	 * The progress list from the last successful response; toggleAddView reads it to add or remove
	 * the rows beyond RECORD_SIZE.
	 */
	private List<TerminalRegistProgressRes.RegistProgressBean> datas;
	/**
	 * The last successful response. The resubmit click reads its registration info; that button
	 * only becomes visible after refreshInfo has run on this data.
	 */
	private TerminalRegistProgressRes result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terminal_progress);
		initArgs();
		initViews();
		setupView();
	}

	/*
	 * 顶部显示内容
	 * */
	private void refreshInfo(TerminalRegistProgressRes data) {
		// A null street name becomes "" so the address concatenation below cannot show the text
		// "null"; a full area name "A" with a null street would otherwise read "Anull".
		String streetName = data.getRegistInfo().getAreaStreetName() == null ? ""
				: data.getRegistInfo().getAreaStreetName();
		tvPhone.setText(data.getRegistInfo().getTerminalTel());
		tvAccount.setText(data.getRegistInfo().getTerminalUserName());
		tvShopName.setText(data.getRegistInfo().getTerminalName());
		tvBusinessLicense.setText(data.getRegistInfo().getBusinessLicenseCode());
		// An unknown code gets null back from the map.
		tvShopType.setText(shopType.get(data.getRegistInfo()
				.getTerminalTypeCode()));
		tvShopAddress.setText(data.getRegistInfo().getTerminalAreaFullName()
				+ streetName);
		tvShopDetail.setText(data.getRegistInfo().getTerminalDetailAddress());
		tvInvitation.setText(data.getRegistInfo().getInvitationCode());
		// 只有状态是审批被拒时 才显示按钮
		btnResubmit.setVisibility(data.getStatus().equals("1") ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Chooses one of three layouts. A null or empty list gets a single placeholder row. 1 to 4
	 * records are all drawn with the more box hidden. More than 4 records draw only the first 4
	 * and show the box. For example, 3 records call addView(datas, true), while 6 call
	 * addView(datas, false).
	 */
	private void refreshList(List<TerminalRegistProgressRes.RegistProgressBean> datas) {
		if (datas != null && !datas.isEmpty()) {
			if (datas.size() <= RECORD_SIZE) {
				addView(datas, true);
			} else {
				addView(datas, false);
			}
		} else {
			// The placeholder is stamped with the current time, formatted as month-day
			// hours:minutes:seconds.
			TimeView timeView = new TimeView(TerminalProgressActivity.this);
			timeView.setStatus("暂无记录", null);
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
			timeView.setTime(dateFormat.format(new Date()));
			// It is the only row, so neither connecting line is drawn.
			timeView.setLineTopVisible(View.INVISIBLE);
			timeView.setLineBottomVisible(View.INVISIBLE);
			rlMore.setVisibility(View.GONE);
			rlMore.setVisibility(View.GONE);
			llContent.addView(timeView);
		}
	}

	/*
	 * flag:true 不显示更多
	 * */
	private void addView(List<TerminalRegistProgressRes.RegistProgressBean> datas, boolean flag) {
		// A flag of true means every record fits, so the more box is hidden; false leaves it
		// visible for toggleAddView.
		if (flag) {
			rlMore.setVisibility(View.GONE);
		} else {
			rlMore.setVisibility(View.VISIBLE);
		}
		// The count is the whole list when it fits, otherwise RECORD_SIZE. For example, 6 records
		// with flag false build rows 0 to 3 only.
		for (int i = 0, count = flag ? datas.size() : RECORD_SIZE; i < count; i++) {
			TimeView timeView = new TimeView(TerminalProgressActivity.this);
			timeView.setData(datas.get(i));
			// The first row hides its top line; INVISIBLE still keeps its space.
			if (i == 0) {
				timeView.setLineTopVisible(View.INVISIBLE);
			}
			if (flag) {
				// The last row drawn loses its bottom line so the timeline ends there.
				if (i == datas.size() - 1) {
					timeView.setLineBottomVisible(View.GONE);
				}
			} else {
				// When collapsed, index 3 is the last visible row. toggleAddView restores this
				// bottom line through getChildAt(3) on expand.
				if (i == RECORD_SIZE - 1) {
					timeView.setLineBottomVisible(View.GONE);
				}
			}
			llContent.addView(timeView);
		}
	}

	/*
	 * 初始化参数
	 * */
	private void initArgs() {
		// Codes outside these five have no entry, so both the displayed type and the resubmitted
		// shopTypeName fall back to null.
		shopType = new HashMap<>();
		shopType.put("S011", getString(R.string.aac_type_tobacco_liquor));
		shopType.put("S012", getString(R.string.aac_type_convenience_store));
		shopType.put("S013", getString(R.string.aac_type_restaurant));
		shopType.put("S014", getString(R.string.aac_type_supermarket));
		shopType.put("S015", getString(R.string.aac_type_others));
		// 取出登录数据
		String password = getIntent().getStringExtra("password");
		String loginname = getIntent().getStringExtra("loginname");
		// If either extra is missing, the activity finishes and the request is never sent; form
		// stays null.
		if (TextUtils.isEmpty(loginname) || TextUtils.isEmpty(password)) {
			finish();
			return;
		} else {
			form = new LoginRequest();
			form.setUsername(loginname);
			form.setPassword(password);
		}
		// Reached only when both credentials are present.
		getDatas();
	}

	/*
	 * 从网络获得数据
	 * */
	private void getDatas() {
		// Posts the login form to registerProgress. The ResultObserver routes the outcome to
		// exactly one of the three callbacks below, each of which ends the loading state.
		AccountApiProvider.getInstance().getAccountApi()
				.registerProgress(form)
				.compose(RxTransformers.defaultTransformer())
				.subscribe(new ResultObserver<TerminalRegistProgressRes>() {
			@Override
			protected void onUnexpectedResult(TerminalRegistProgressRes data) {
				// A response arrived but was not the expected one, so a fixed error text is shown
				// on the loading layout, whose retry button calls onRetryClick.
				llLoading.showErrorView("获取审批进度失败");
			}

			@Override
			protected void handleError(NetError error) {
				// Network or request failures show the message carried by NetError.
				llLoading.showErrorView(error.getShowMessage());
			}

			@Override
			protected void onExpectedResult(TerminalRegistProgressRes data) {
				// result and datas are stored before the views refresh, so the resubmit and more
				// handlers read the same response that is being displayed.
				String status = data.getStatus();
				result = data;
				refreshInfo(data);
				datas = data.getRegistProgress();
				refreshList(datas);
				// The content is revealed only after the info panel and timeline are filled.
				llLoading.showContentView();
				// 如果状态是审批被拒 则显示提示信息
				if ("1".equals(status)) {
					// A rejected registration gets a toast on top of the visible resubmit button.
					ToastHelper.getInstance().showToast("审批被拒绝");
				}
			}
		});
	}

	/*
	 * 初始化View
	 * */
	private void initViews() {
		// These ids come from activity_terminal_progress, set in onCreate just before this runs.
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		tvAccount = (TextView) findViewById(R.id.tv_account);
		tvShopName = (TextView) findViewById(R.id.tv_shop_name);
		tvBusinessLicense = (TextView) findViewById(R.id.tv_business_license);
		tvShopType = (TextView) findViewById(R.id.tv_shop_type);
		tvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
		tvShopDetail = (TextView) findViewById(R.id.tv_shop_detail);
		tvInvitation = (TextView) findViewById(R.id.tv_invitation);
		btnResubmit = (Button) findViewById(R.id.btn_resubmit);
		ivMore = (ImageView) findViewById(R.id.iv_more);
		rlMore = (RelativeLayout) findViewById(R.id.rl_more);
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		llLoading = (LoaddingLayout) findViewById(R.id.ll_loading);
	}

	/*
	 * 初始化事件
	 * */
	private void setupView() {
		// The more box and resubmit button are routed to this activity's onClick. Retry, help and
		// back go through small listener classes that call onRetryClick, onHelpClick and
		// onBackClick.
		rlMore.setOnClickListener(this);
		btnResubmit.setOnClickListener(this);
		llLoading.setErrorViewRetryClickListener(new TerminalRetryClickListener(this));
		// mToolbar is a field of DalvivikBaseActivity.
		mToolbar.setRightClickListenter(new TerminalHelpClickListener(this));
		mToolbar.setBackListener(new TerminalBackClickListener(this));
	}

	/**
	 * Switches back to the loading view, then repeats the same request with the stored form.
	 */
	final void onRetryClick(View v) {
		llLoading.showLoaddingView();
		getDatas();
	}

	final void onHelpClick(View v) {
		callHelp();
	}

	/**
	 * The toolbar back and the system back both go through toPrevious.
	 */
	final void onBackClick(View v) {
		toPrevious();
	}

	@Override
	public void onBackPressed() {
		toPrevious();
	}

	/**
	 * Opens LoginActivity with EXTRA_CLEAN_FLAG set to false, then finishes, so back always lands
	 * on the login screen rather than popping to whatever came before.
	 */
	private void toPrevious() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("EXTRA_CLEAN_FLAG", false);
		startActivity(intent);
		finish();
	}

	/**
	 * The dialog is not cancelable, so it closes only through its buttons. The negative button
	 * uses the shared static listener, and the positive one holds this activity.
	 */
	private void callHelp() {
		CustomDialog helpDialog = new TypedDialog.ZddDialog(this)
                .setTitle("联系客服")
                .setMessageRes(R.string.service_phone_message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel_half_space, CallHelpCancelClickListener.listener)
                .setPositiveButton(R.string.confirm_half_space, new CallHelpConfirmClickListener(this))
                .create();
        helpDialog.show();
		// Reports the shown dialog to VdsAgent once it is on screen.
		VdsAgent.showDialog(helpDialog);
	}

	/**
	 * Static because it needs no activity state; it only dismisses the dialog.
	 */
	static final void onCallHelpCancel(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Dismisses first, then starts the permission flow; a grant leads to the phone call.
	 */
	final void onCallHelpConfirm(DialogInterface dialog, int which) {
		dialog.dismiss();
		applyPermission();
	}

	/**
	 * The manager is created once and reused, so onRequestPermissionsResult forwards to the
	 * instance that issued the request.
	 */
	private void applyPermission() {
		if (permissionManager == null)
			permissionManager = new PermissionManager();
		final String[] pers = { Manifest.permission.CALL_PHONE };
		permissionManager.requestPermissions(this,
				new PermissionDialogHelper() {
					@Override
					protected PermissionType getPermissionType(
							List<String> deniedPermissions) {
						// Any denial is described as the call-phone type, since CALL_PHONE is the
						// only permission requested.
						return PermissionType.CALLPHONE;
					}

					@Override
					public void onPermissionsGranted(
							List<String> grantedPermissions) {
						// Once granted, the number in R.string.service_phone is dialed through
						// AppSettingsNavigator.
						Resources resources = TerminalProgressActivity.this
								.getResources();
						String shopPhone = resources
								.getString(R.string.service_phone);
						AppSettingsNavigator.callPhone(
								TerminalProgressActivity.this, shopPhone);
					}
				}, Arrays.asList(pers));
	}

	@Override
	@RequiresApi(api = 23)
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// The result is forwarded only when applyPermission has run at least once; before that the
		// manager is null.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissionManager != null)
			permissionManager.onRequestPermissionsResult(this, requestCode,
					permissions, grantResults);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Dispatches by view id to the two views registered in setupView; any other id does
		// nothing.
		int id = v.getId();
		if (id == R.id.btn_resubmit) {
            /*
			 * 点击重新提交
			 * */
			TerminalReq terminal = new TerminalReq();
			// Copies the registration from the last response into a TerminalReq, so the edit
			// screen starts from the rejected submission.
			terminal.setApplyId(result.getRegistInfo().getApplyId());// 申请ID
			terminal.setTerminalFullName(result.getRegistInfo() .getTerminalName());// 门店名称
			terminal.setStoreTypeCode(result.getRegistInfo().getTerminalTypeCode());// 门店类型编码
			terminal.setBusinessLicenseCode(result.getRegistInfo().getBusinessLicenseCode());// 营业执照码
			terminal.setTerminalAddress(result.getRegistInfo().getTerminalDetailAddress());// 门店详细地址
			terminal.setTerminalAreaAdcode(result.getRegistInfo().getTerminalAreaAdcode());// 区域adcode
			terminal.setLongitude(result.getRegistInfo().getLongitude());// 门店经度
			terminal.setLatitude(result.getRegistInfo().getLatitude());// 门店纬度
			terminal.setAddressName(result.getRegistInfo().getAddressName());// 门店地址名称
			// The area code and the street code are set only when non-empty, so empty values are
			// left unset on the request.
			String areaCode = result.getRegistInfo().getTerminalAreaCode();
			terminal.setCustomerOption(result.getRegistInfo().getCustomerOption());
			if (!TextUtils.isEmpty(areaCode))
				terminal.setTerminalAreaCode(result.getRegistInfo() .getTerminalAreaCode());// 区域编码
			String streetCode = result.getRegistInfo().getAreaStreetCode();
			if (!TextUtils.isEmpty(streetCode))
				terminal.setAreaStreetCode(streetCode);// 街道编码

			// Besides the request, the edit screen gets the display values (user name, phone, area
			// name, street name, type name) and the login form. This activity then finishes.
			Intent intent = new Intent(this, ModifyTerminalInfoActivity.class);
			intent.putExtra("data", terminal);
			intent.putExtra("username", result.getRegistInfo()
					.getTerminalUserName());
			intent.putExtra("phone", result.getRegistInfo().getTerminalTel());// 电话号码
			intent.putExtra("address", result.getRegistInfo()
					.getTerminalAreaFullName());// 地址
			intent.putExtra("streetAddress", result.getRegistInfo()
					.getAreaStreetName());// 街道地址
			intent.putExtra("shopTypeName",
					shopType.get(terminal.getStoreTypeCode()));// 门店类型
			intent.putExtra("loginData", form);// 登录信息
			startActivity(intent);
			finish();
		} else if (id == R.id.rl_more) {
            /*
			 * 点击查看更多
			 * */
			toggleAddView();
		}
	}

	/**
	 * Reachable only through the more box, which addView shows only for more than RECORD_SIZE
	 * records, so child index 3 always exists. For example, with 6 records, expanding re-enables
	 * row 3's bottom line and appends rows 4 and 5, ending the line at row 5. Collapsing removes 2
	 * views starting at index 4.
	 */
	private void toggleAddView() {
		if (!isExpand) {
			((TimeView)llContent.getChildAt(3)).setLineBottomVisible(View.VISIBLE);
			for (int i = RECORD_SIZE; i < datas.size(); i++) {
				TimeView timeView = new TimeView(TerminalProgressActivity.this);
				timeView.setData(datas.get(i));
				if (i == datas.size() - 1) {
					timeView.setLineBottomVisible(View.GONE);
				}
				llContent.addView(timeView);
			}
			isExpand = true;
		} else {
			((TimeView)llContent.getChildAt(3)).setLineBottomVisible(View.GONE);
			llContent.removeViews(RECORD_SIZE, datas.size() - RECORD_SIZE);
			isExpand = false;
		}
		ivMore.setSelected(isExpand);
	}
}
