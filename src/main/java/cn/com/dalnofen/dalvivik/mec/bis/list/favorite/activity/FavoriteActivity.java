/*
 * Shows the user's favorited goods as a paged list with pull-to-refresh and load-more, and lets
 * the user select and delete entries. onCreate finds the views, wires the listeners and the
 * adapter, then creates the presenter and registers it as the list's refresh handler. onStart
 * triggers a refresh each time the screen becomes visible. The presenter reports back through
 * beforeRefresh, onSuccess and onError, which fill the adapter, end the list's refresh or
 * load-more state, and switch the toolbar's right text and the empty view. The toolbar's right
 * button switches between a view mode and a select mode used for deleting.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.favorite.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.MecRouter;
import cn.com.dalnofen.dalvivik.mec.bis.list.favorite.adapter.FavoriteMerchAdapter;
import cn.com.dalnofen.dalvivik.mec.bis.list.favorite.presenter.FavoritePresenter;
import cn.com.dalnofen.dalvivik.mec.bis.list.favorite.view.FavoriteView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this path with ARouter, so the screen can be opened by path as well as through
 * startSelf.
 */
@Route(path = "/merch/merch-favorite")
public class FavoriteActivity extends DalvivikBaseActivity implements View.OnClickListener, FavoriteView {

    private DLToolbar toolbar;
    private View emptyView;
    private Button deleteFavorite;
    private ImageView emptyViewImage;
    private TextView emptyViewText;
    private DalvivikRecyclerView favoriteGoodsList;
    private View errorRetry;

    /**
     * Holds the loaded items and the selection state; the toolbar button and the delete button
     * both read its select mode and selection.
     */
    private FavoriteMerchAdapter favoriteAdapter;
    /**
     * Loads the pages and also serves as the list's refresh view, so list gestures reach it.
     */
    private FavoritePresenter delegate;

    /**
     * Opens the screen with a plain explicit intent that carries no extras.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.mec_activity_favorite);
        // Order matters: views must be found before listeners are set, and the adapter must exist
        // before any presenter callback arrives.
        initView();
        setView();
        initApis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the list every time the screen becomes visible, so favorites changed elsewhere
        // show on return; the refresh view was already set by initApis during onCreate.
        favoriteGoodsList.refresh();
    }

    // 初始化view
    private void initView() {
        toolbar = (DLToolbar) findViewById(R.id.toolbar);
        emptyView = findViewById(R.id.empty_view);
        deleteFavorite = (Button) findViewById(R.id.delete_favorite);
        emptyViewImage = (ImageView) findViewById(R.id.empty_view_image);
        emptyViewText = (TextView) findViewById(R.id.empty_view_text);
        favoriteGoodsList = (DalvivikRecyclerView) findViewById(R.id.favorite_list);
        errorRetry = findViewById(R.id.btn_error_retry);
    }

    // 设置view
    private void setView() {
        // 设置监听
        emptyViewImage.setOnClickListener(this);
        deleteFavorite.setOnClickListener(this);
        errorRetry.setOnClickListener(this);

        toolbar.setRightClickListenter(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In select mode with items selected, this asks to delete; otherwise it toggles
                // the mode, so a press in select mode with nothing selected just returns to view
                // mode.
                if (favoriteAdapter.getSelectMode() && favoriteAdapter.hasSelection()) {
                    showDeleteFavoriteDialog();
                } else {
                    updateCurrentMode(!favoriteAdapter.getSelectMode());
                }
            }
        });

        favoriteAdapter = new FavoriteMerchAdapter(this);
        // Starts empty, so getItemCount is zero until the first page arrives.
        favoriteAdapter.setItems(new ArrayList());
        favoriteGoodsList.setAdapter(favoriteAdapter);

    }

    private void showDeleteFavoriteDialog() {
        CustomDialog dialog = new TypedDialog.ZddDialog(this)
                .setMessage(getString(R.string.mec_myself_collect_del_msg1))
                .setPositiveButton(getString(R.string.btn_delete), new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        // The adapter removes the selection only after the user confirms, and the
                        // dialog is dismissed first.
                        favoriteAdapter.deleteSelected();
                    }
                })
                .setNegativeButton(getString(R.string.cancel_half_space), new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 切换编辑模式与查看模式
     */
    private void updateCurrentMode(boolean isEditing) {
        ///处于编辑模式中
        if (isEditing) {
            // While selecting, refresh and load-more are turned off so the items cannot be
            // replaced under the user's selection.
            favoriteGoodsList.setPullRefreshEnabled(false);
            favoriteGoodsList.setLoadingMoreEnabled(false);
            toolbar.setRightTxt(getString(R.string.mec_btn_finish));
            favoriteAdapter.setSelectMode(true);
            deleteFavorite.setVisibility(View.VISIBLE);
            ///处于查看模式中
        } else {
            favoriteGoodsList.setPullRefreshEnabled(true);
            favoriteGoodsList.setLoadingMoreEnabled(true);
            toolbar.setRightTxt(getString(R.string.btn_edit));
            favoriteAdapter.setSelectMode(false);
            deleteFavorite.setVisibility(View.GONE);

            // 当判断到为空时，显示为没有收藏
            if (favoriteAdapter.getItemCount() <= 0) {
                // If no items remain after leaving select mode, the no-goods empty view is shown
                // and the right text is cleared, which hides the edit button.
                setEmptyView(cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_favorite_list_empty, R.string.mec_myself_collect_no_goods);
                toolbar.setRightTxt("");
            } else {
                toolbar.setRightTxt(getString(R.string.btn_edit));
            }
        }
    }

    private void setEmptyView(int srcId, int nameId) {
        // The retry button shows for every message except the no-goods one. For example, onError
        // passes network_exception, which makes it visible, while an empty first page hides it.
        if (R.string.mec_myself_collect_no_goods != nameId) {
            errorRetry.setVisibility(View.VISIBLE);
        } else {
            errorRetry.setVisibility(View.GONE);
        }
        emptyViewImage.setImageResource(srcId);
        emptyViewText.setText(nameId);
        favoriteGoodsList.setEmptyView(emptyView);
    }

    private void initApis() {
        delegate = new FavoritePresenter();
        // The view is attached before the list can call the presenter, because the presenter's
        // onRefresh calls view.beforeRefresh.
        delegate.attachView(this);
        delegate.setupRecyclerView(favoriteGoodsList);
        favoriteGoodsList.setRefreshView(delegate);
    }

    @Override
    public void beforeRefresh() {
        // Before each request, the edit button is hidden when there is nothing to edit; if items
        // are already shown, it stays.
        if (favoriteAdapter.getItemCount() <= 0) {
            toolbar.setRightTxt("");
        }
    }

    @Override
    public void onSuccess(@NonNull List data, boolean isFirstPage) {
        // There are four cases. A non-empty first page replaces the items, and a non-empty later
        // page appends. An empty first page clears the items and shows the no-goods view. An empty
        // later page keeps the items, marks that there is no more data and shows a toast.
        if (!data.isEmpty()) {
            toolbar.setRightTxt(getString(R.string.btn_edit));
            if (isFirstPage) {
                favoriteAdapter.setItems(data);
                favoriteGoodsList.refreshComplete();
            } else {
                favoriteAdapter.addItems(data);
                favoriteGoodsList.loadMoreComplete();
            }
        } else {
            toolbar.setRightTxt("");
            if (isFirstPage) {
                favoriteAdapter.setItems(new ArrayList());
                setEmptyView(cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_favorite_list_empty, R.string.mec_myself_collect_no_goods);
                favoriteGoodsList.refreshComplete();
            } else {
                // Items from earlier pages are still shown, so the edit text cleared just above is
                // put back.
                toolbar.setRightTxt(getString(R.string.btn_edit));
                favoriteGoodsList.setNoMore(true);
                ToastHelper.getInstance().showToast(R.string.mec_no_more_data_string);
                favoriteGoodsList.loadMoreComplete();
            }
        }
    }

    @Override
    public void onError(@NonNull String errMsg, boolean isFirstPage) {
        // Shows the server-error image with the network message, which also makes the retry button
        // visible, then ends whichever of refresh or load-more was running.
        setEmptyView(cn.com.dalnofen.dalvivik.mec.R.drawable.icon_server_error, R.string.network_exception);
        if (isFirstPage) {
            favoriteGoodsList.refreshComplete();
        } else {
            favoriteGoodsList.loadMoreComplete();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.empty_view_image) {
            // Tapping the image opens the main menu only while the no-goods message is shown; in
            // the error state it does nothing, and retrying is left to the separate button.
            if (getString(R.string.mec_myself_collect_no_goods).equals(emptyViewText.getText())) {
                MecRouter.navigateToMainMenu(this);
            } else {
                return;
            }
        } else if (id == R.id.delete_favorite) {
            // Uses the same guard as the toolbar button, but this button never changes the mode.
            if (favoriteAdapter.getSelectMode() && favoriteAdapter.hasSelection()) {
                showDeleteFavoriteDialog();
            }
        } else if (id == R.id.btn_error_retry) {
            favoriteGoodsList.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list's resources after the base class has handled destruction.
        favoriteGoodsList.destroy();
    }
}
