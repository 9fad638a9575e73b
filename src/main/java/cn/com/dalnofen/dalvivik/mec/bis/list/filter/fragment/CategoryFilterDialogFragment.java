/*
 * Shows a full-screen dialog with a two-level category picker. Top-level categories are loaded
 * into a left list on start, and the children of the selected one are loaded into a three-column
 * grid on the right. The chosen left code and right code are stored in UserPreferences; "CODE_ALL"
 * marks the "all products" row, and these values are used to restore the highlight on the next
 * opening. Choosing that row or a child dismisses the dialog and sends a CategoryDto in a local
 * broadcast. Pending requests are collected in one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LayerViewFactory;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoadLayerView;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.category.LeftCategoryAdapter;
import cn.com.dalnofen.dalvivik.mec.category.RightCategoryAdapter;
import cn.com.dalnofen.dalvivik.mec.helper.TextHelper;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.MerchCategoryListReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.LeftCategoryListResponse;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.RightCategoryListResponse;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.RightCategoryListResponse.ChildrenBean;

import com.dalvivik.lib.view.statelayout.StateHolder;

import java.util.List;

public class CategoryFilterDialogFragment extends DialogFragment {
    /**
     * These two argument keys hold the top and bottom padding, in pixels, that newInstance passes
     * to the dialog window.
     */
    private static final String TOP_KEY = "key_top";
    private static final String END_KEY = "key_end";
    private RightCategoryAdapter rightAdapter;
    private LeftCategoryAdapter leftAdapter;
    private LoadLayerView loadLayer;

    private TextView allMerchText;
    /**
     * This is the left category whose children were last requested. It is used to skip reloading
     * the same category and to retry after an error.
     */
    private LeftCategoryListResponse.CategoryListBean selectedLeftCategory;

    /**
     * This field is created lazily by addSubscription and set back to null in onDestroy.
     */
    private CompositeDisposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when it is called before the dialog is created, which is why
        // it is done here in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CategoryDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.mec_view_category_chooser, container, false);
        // initViews must build loadLayer and the adapters before onViewCreated starts loading,
        // because the callbacks of that load use them.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only now, because loadLeftCategories hides getView(), which is still null
        // in onCreateView.
        loadLeftCategories();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window settings are applied in onStart, when getDialog() already has its window.
        applyDialogWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops the pending requests, so their callbacks do not touch views after
        // destruction. The field is set to null so that a later addSubscription creates a new
        // container.
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    /**
     * Example: newInstance(200, 100) leaves a 200 px strip above the content and a 100 px strip
     * below it, and a touch in either strip closes the dialog.
     */
    public static CategoryFilterDialogFragment newInstance(int top, int end) {
        final Bundle args = new Bundle();
        args.putInt(TOP_KEY, top);
        args.putInt(END_KEY, end);
        final CategoryFilterDialogFragment fragment = new CategoryFilterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void applyDialogWindow() {
        final int top = getArguments().getInt(TOP_KEY);
        final int end = getArguments().getInt(END_KEY);
        final Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // The padding keeps the top and bottom strips free of content. Since dimAmount is 0,
        // whatever lies behind the dialog shows through them.
        decorView.setPadding(0, top, 0, end);
        // 点击内容区域之外时关闭弹窗
        decorView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int y = (int) event.getY();
                // Example: with top 200, end 100 and a measured height of 1800, a touch down at
                // y=150 or at y=1750 (greater than 1700) dismisses the dialog. A touch at y=1000
                // returns false, so the content still receives it.
                if (y < top || y > v.getMeasuredHeight() - end) {
                    v.performClick();
                    dismiss();
                    return true;
                }
            }
            return false;
        });
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window fills the screen; the visible area is limited only by the decor padding.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.0F;
        window.setAttributes(layoutParams);
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews(View rootView) {
        final RecyclerView leftCategoryListView = rootView.findViewById(R.id.rv_left_category);

        // LoadLayerView switches the fl_container area between the loading, success, empty and
        // error states. Tapping the error state reloads the children of selectedLeftCategory, and
        // the empty state uses its own layout.
        loadLayer = new LoadLayerView((ViewGroup) rootView.findViewById(R.id.fl_container), new LayerViewFactory(getActivity()) {
            @Override
            protected View.OnClickListener getErrorClickListener() {
                return v -> CategoryFilterDialogFragment.this.reloadSelectedCategory();
            }

            @Override
            public StateHolder getEmptyHolder() {
                return new StateHolder() {
                    @Override
                    public View getView() {
                        return LayoutInflater.from(CategoryFilterDialogFragment.this.getActivity())
                                .inflate(R.layout.mec_view_right_category_empty, null);
                    }
                };
            }
        });

        // rightAdapter must exist before setupRightView runs, because that method attaches the
        // click listener to it.
        rightAdapter = new RightCategoryAdapter();
        setupRightView(getActivity(), R.layout.mec_view_right_category_suc);

        leftAdapter = new LeftCategoryAdapter();
        // On a left click, the previous selection flag is cleared, the tapped item is marked and
        // the list is redrawn, and the "all" row is unmarked. onLeftCategorySelected then reloads
        // the children unless the code matches the category already loaded.
        leftAdapter.setOnCategoryClickListener((v, category) -> {
            LeftCategoryListResponse.CategoryListBean lastSelected = leftAdapter.getSelectedCategory();
            if(lastSelected!=null) {
                lastSelected.setSelected(false);
            }
            category.setSelected(true);
            leftAdapter.notifyDataSetChanged();
            if (allMerchText != null) {
                allMerchText.setSelected(false);
            }
            onLeftCategorySelected(v, category);
        });

        leftCategoryListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftCategoryListView.setAdapter(leftAdapter);

    }

    /**
     * 加载左侧分类数据
     */
    @SuppressWarnings("ConstantConditions")
    private void loadLeftCategories() {
        // This code was saved by an earlier dispatch. It is empty on a first use.
        String categoryCode = UserPreferences.getInstance().getLeftCode();
        // The whole picker stays hidden until the left list arrives. onExpectedResult makes it
        // visible again.
        getView().setVisibility(View.GONE);
        BaseReq request = new BaseReq();
        request.setToken(MerchApiProvider.getInstance().getToken());
        DisposableObserver disposable = MerchApiProvider.getInstance()
                .getApi()
                .getLeftCategory(request)
                .compose(RxTransformers.<LeftCategoryListResponse>defaultTransformer())
                .doOnNext(response -> {
                    // This runs before the observer, so the selection flags and
                    // selectedLeftCategory are already set when onExpectedResult reads them.
                    if (response != null && TextUtils.equals(response.getSuccess(), "0")) {
                        if (!TextUtils.isEmpty(categoryCode)) {
                            for (LeftCategoryListResponse.CategoryListBean bean : response.getCategoryList()) {
                                // The loop does not break, so every bean whose code matches is
                                // marked. If none matches, nothing is marked and
                                // selectedLeftCategory keeps its value.
                                if (categoryCode.equals(bean.getCategoryCode())) {
                                    bean.setSelected(true);
                                    selectedLeftCategory = bean;
                                }
                            }
                        } else {
                            // When no code was saved, the first category is chosen. This relies on
                            // the list having at least one entry.
                            response.getCategoryList().get(0).setSelected(true);
                            selectedLeftCategory = response.getCategoryList().get(0);
                        }
                    }
                })
                .subscribeWith(new ResultObserver<LeftCategoryListResponse>(getActivity(), true, true) {
                    @Override
                    protected void onUnexpectedResult(LeftCategoryListResponse response) {
                        handleError(new NetError("获取商品品类失败"));
                    }

                    @Override
                    protected void onExpectedResult(LeftCategoryListResponse response) {
                        final List<LeftCategoryListResponse.CategoryListBean> list = response.getCategoryList();
                        updateLeftCategories(list);

                        String categoryName = null;
                        String categoryCode = null;
                        // The first marked bean gives the name and code for the right side. If
                        // none is marked, both stay null and are passed on as null.
                        for (LeftCategoryListResponse.CategoryListBean bean : list) {
                            if (bean.isSelected()) {
                                categoryName = bean.getCategoryName();
                                categoryCode = bean.getCategoryCode();
                                break;
                            }
                        }

                        CategoryFilterDialogFragment.this.getView().setVisibility(View.VISIBLE);
                        loadRightCategories(categoryName, categoryCode);
                    }
                });
        addSubscription(disposable);
    }

    private void updateLeftCategories(List<LeftCategoryListResponse.CategoryListBean> data) {
        leftAdapter.setCategories(data);
    }

    /**
     * Shows the loading state, requests the children of parentCategoryCode, turns their image
     * paths into full URLs and restores the saved child selection. On success it shows the grid,
     * or the empty state when there are no children.
     */
    private void loadRightCategories(final String leftCategoryName, String parentCategoryCode) {
        MerchCategoryListReq request = new MerchCategoryListReq();
        request.setToken(MerchApiProvider.getInstance().getToken());
        request.setMerchCategoryCode(parentCategoryCode);
        // The saved right code is read once, before the request, and is compared inside doOnNext
        // below.
        final String rightCode = UserPreferences.getInstance().getRightCode();
        showLoading();
        DisposableObserver disposable = MerchApiProvider.getInstance()
                .getApi()
                .getRigthCategory(request)
                .compose(RxTransformers.<RightCategoryListResponse>defaultTransformer())
                // baseImg 特殊处理
                .doOnNext(response -> {
                    if (response != null && TextUtils.equals(response.getSuccess(), "0")) {
                        for (ChildrenBean childrenBean : response.getChildren()) {
                            // Each child's URL becomes baseImgStr followed directly by its own
                            // path, with no separator added. For example, "base/" and "p.png" give
                            // "base/p.png".
                            childrenBean.setCategoryUrl(new StringBuilder(response.getBaseImgStr())
                                    .append(childrenBean.getCategoryUrl())
                                    .toString());

                        }
                        //此处判断默认是全部品类还是子品类
                        if (rightCode.equals("CODE_ALL")) {
                            setAllMerchSelected(true);
                        } else if (!TextUtils.isEmpty(rightCode)) {
                            for (ChildrenBean bean : response.getChildren()) {
                                if (rightCode.equals(bean.getCategoryCode())) {
                                    bean.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }

                })
                .subscribeWith(new ResultObserver<RightCategoryListResponse>() {
                    @Override
                    protected void onUnexpectedResult(RightCategoryListResponse response) {
                        handleError(new NetError("获取品类失败"));
                    }

                    @Override
                    protected void onExpectedResult(RightCategoryListResponse response) {
                        List<ChildrenBean> list = response.getChildren();
                        // A null or empty child list shows the empty layout and leaves the text of
                        // the "all" row unchanged.
                        if (list == null || list.size() <= 0) {
                            showEmpty();
                            return;
                        }
                        // The "all" row is labelled with the left category's name placed inside
                        // the fixed prefix and suffix.
                        setAllMerchText("全部" + leftCategoryName + "商品");
                        showContent();
                        updateRightCategories(list);
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError error) {
                        showError(error.getShowMessage());
                    }
                });

        addSubscription(disposable);
    }

    /**
     * Every request goes into one container, so that onDestroy can cancel all of them together.
     */
    private void addSubscription(DisposableObserver disposable) {
        if (this.disposable == null) {
            this.disposable = new CompositeDisposable();
        }
        this.disposable.add(disposable);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupRightView(Context context, int rightSucId) {
        // The success view is inflated with no parent and is attached by the load layer, so the
        // lookups below search this view rather than rootView.
        View successView = LayoutInflater.from(context).inflate(rightSucId, null);
        loadLayer.setSuccessView(successView);

        final RecyclerView rightCategoryListView = successView.findViewById(R.id.rv_right_category);
        final LinearLayout llAllMerch = successView.findViewById(R.id.ll_all_merch);
        allMerchText = successView.findViewById(R.id.tv_all_merch);

        llAllMerch.setOnClickListener(this::onAllMerchClick);
        // On a child click, the previous child is unmarked, the "all" row is cleared and the new
        // child is marked. The choice is then sent together with whatever the left adapter reports
        // as selected.
        rightAdapter.setOnCategoryClickListener((v, category) -> {
            ChildrenBean lastSelected = rightAdapter.getSelectedCategory();
            if (lastSelected != null) {
                lastSelected.setSelected(false);
            }
            allMerchText.setSelected(false);
            category.setSelected(true);
            rightAdapter.notifyDataSetChanged();
            dispatchRightCategory(v, leftAdapter.getSelectedCategory(), category);
        });

        // The children are laid out in a grid of three columns.
        rightCategoryListView.setLayoutManager(new GridLayoutManager(context, 3));
        rightCategoryListView.setAdapter(rightAdapter);
    }

    /**
     * Marks the "all" row, clears any child selection and sends the current left category as the
     * whole choice.
     */
    final void onAllMerchClick(View v) {
        allMerchText.setSelected(true);
        ChildrenBean selectedBean = rightAdapter.getSelectedCategory();
        if (selectedBean != null) { // 不为 null，说明上一次选择是子分类
            selectedBean.setSelected(false);
            rightAdapter.notifyDataSetChanged();
        }

        dispatchLeftCategory(leftAdapter.getSelectedCategory(), -1);
    }

    private void updateRightCategories(List<ChildrenBean> data) {
        rightAdapter.setCategories(data);
    }


    private void setAllMerchText(String text) {
        allMerchText.setText(text);
    }

    /**
     * The selected flag affects only the view. The preference is always written as "CODE_ALL" with
     * an empty name.
     */
    private void setAllMerchSelected(boolean selected) {
        allMerchText.setSelected(selected);
        UserPreferences.getInstance()
                .setRightSelection("", "CODE_ALL");
    }

    private void showContent() {
        loadLayer.showSuccess();
    }

    private void showLoading() {
        loadLayer.showLoading(null);
    }

    private void showEmpty() {
        loadLayer.showEmpty((String) null);
    }

    private void showError(String errorMsg) {
        loadLayer.showError(errorMsg);
    }

    /**
     * 处理左边列表点击事件
     *
     * @param v        view
     * @param category 左侧对应的分组信息
     */
    private void onLeftCategorySelected(View v, LeftCategoryListResponse.CategoryListBean category) {
        // Tapping the left category that is already loaded does nothing more, which avoids a
        // second request.
        if (selectedLeftCategory != null && selectedLeftCategory.getCategoryCode().equals(category.getCategoryCode())) {
            return;
        }
        //刷新二级品类
        UserPreferences.getInstance().setRightSelection("", "");
        loadRightCategories(category.getCategoryName(), category.getCategoryCode());
        selectedLeftCategory = category;

    }

    /**
     * 一级分类点击事件
     *
     * @param category 左侧对应的分组信息
     */
    private void dispatchLeftCategory(LeftCategoryListResponse.CategoryListBean category, int position) {
        // The dialog is dismissed first. The left selection is then saved together with
        // "CODE_ALL", so the "all" row is highlighted on the next opening.
        dismiss();
        String name = category.getCategoryName();
        String code = category.getCategoryCode();

        CategoryDto dto = new CategoryDto();
        dto.setType(CategoryDto.CallerType.categoery);
        dto.setCategoryName(name);
        dto.setCategoryCode(code);
        UserPreferences.getInstance().setLeftSelection(category.getCategoryName(), category.getCategoryCode());
        UserPreferences.getInstance().setRightSelection("", "CODE_ALL");

        // The DTO goes out as a local broadcast with this action string. Only receivers in the
        // same app process that are registered for the action get it.
        Intent msgIntent = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
        msgIntent.putExtra("EXTRA_CATEGORYDTO", dto);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(msgIntent);

        Logger.debug(dto.toString());
    }

    /**
     * 二级分类点击事件
     *
     * @param view          view
     * @param leftCategory  左侧一级列表当前选中的对象
     */
    private void dispatchRightCategory(View view, LeftCategoryListResponse.CategoryListBean leftCategory, ChildrenBean category) {
        dismiss();
        String leftCategoryName = leftCategory.getCategoryName();
        String leftCategoryCode = leftCategory.getCategoryCode();

        //首先更新保存的选择项
        UserPreferences.getInstance().setLeftSelection(leftCategoryName, leftCategoryCode);
        String name = category.getCategoryName();
        String code = category.getCategoryCode();
        UserPreferences.getInstance()
                .setRightSelection(name, code);

        CategoryDto dto = new CategoryDto();
        dto.setType(CategoryDto.CallerType.categoery);
        dto.setCategoryName(leftCategoryName);
        // For example, if the left name counts as liquor, the child is sent as a brand and the
        // category code stays the left code. If the child code is a special item, it is sent both
        // as the tea sort and as the category code. Otherwise only the category code becomes the
        // child code.
        if(TextHelper.isLiquor(leftCategoryName)){
            //使用品牌
            dto.setBrandCode(code);
            dto.setBrandName(name);
            dto.setCategoryCode(leftCategoryCode);
        } else if(TextHelper.isSpecialItem(code)){ //是特殊配置的品类
            dto.setTeaSortName(name);
            dto.setTeaSortCode(code);
            dto.setCategoryCode(code);
        } else{
            //使用正常逻辑
            dto.setCategoryCode(code);
        }
        // The left code is attached in all three cases, so the receiver always knows the top
        // level.
        dto.setLeftCategoryCode(leftCategoryCode);
        Intent msgIntent = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
        msgIntent.putExtra("EXTRA_CATEGORYDTO", dto);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(msgIntent);
    }

    @SuppressWarnings("ConstantConditions")
    void reloadSelectedCategory() {
        // Until the left list has chosen a category there is nothing to reload, so an error tap
        // does nothing.
        if (selectedLeftCategory != null) {
            loadRightCategories(selectedLeftCategory.getCategoryName(), selectedLeftCategory.getCategoryCode());
        }
    }

}
