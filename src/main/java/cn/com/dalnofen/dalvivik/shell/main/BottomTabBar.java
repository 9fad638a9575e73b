/*
 * Connects the four bottom tabs of an activity's layout to one click handler and passes each
 * tapped tab on as a string id ("home", "category", "shopcar" or "profile") to a TabClickListener.
 * The constructor looks up the tab, icon and label views first and then attaches the click
 * handler, so every other method depends on those views having been found. updateTabIcons draws
 * the selected and unselected icons for a given id. updateBadge lazily attaches a count badge to
 * the shopcar tab.
 */
package cn.com.dalnofen.dalvivik.shell.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.util.CountFormat;
import cn.com.dalnofen.dalvivik.baselib.widget.BadgeView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BottomTabBar implements View.OnClickListener {

    private LinearLayout homeTab,
            categoryTab,
            profileTab,
            shopcarTab;

    private ImageView homeIcon,
            categoryIcon,
            profileIcon,
            shopcarIcon;

    private TextView homeLabel,
            categoryLabel,
            profileLabel,
            shopcarLabel;

    private BadgeView badgeView;

    /**
     * Set once in the constructor; onClick still checks it for null before forwarding.
     */
    private TabClickListener tabClickListener;

    public BottomTabBar(Activity root, @NonNull TabClickListener listener) {
        tabClickListener = listener;
        // Views must be found before listeners are bound, because bindClickListeners dereferences
        // the tab fields.
        findViews(root);
        bindClickListeners();
    }

    /**
     * The badge is created on first use and anchored to a view inside the shopcar tab. Its margin,
     * text, colour and size are reapplied on every call. A count below 1 hides it, so 0 and
     * negative counts both hide it, while a count of 5 shows it with the text from
     * CountFormat.formatCount(5, 99).
     */
    public void updateBadge(int count) {
        if (badgeView == null) {
            badgeView = new BadgeView(getContext(), shopcarTab.findViewById(R.id.pv));
        }

        badgeView.setBadgeMargin(0, 0);
        badgeView.setText(CountFormat.formatCount(count, 99));
        badgeView.setBadgeBackgroundColor(
                ContextCompat.getColor(BaseApplication.getInstance(), R.color.a4));
        badgeView.setTextSize(10);
        if (count < 1) {
            badgeView.hide();
        } else {
            badgeView.show();
        }
    }

    /**
     * Each of the four icons is compared to the id on its own, so at most one icon gets its
     * selected drawable. An id matching none of the four leaves every icon unselected. The id must
     * be non-null because equals is called on it.
     */
    public void updateTabIcons(String checkedTabId) {
        if (checkedTabId.equals("home")) {
            homeIcon.setImageResource(R.drawable.gw);
        } else {
            homeIcon.setImageResource(R.drawable.gv);
        }

        if (checkedTabId.equals("category")) {
            categoryIcon.setImageResource(R.drawable.h0);
        } else {
            categoryIcon.setImageResource(R.drawable.gz);
        }

        if (checkedTabId.equals("shopcar")) {
            shopcarIcon.setImageResource(R.drawable.h2);
        } else {
            shopcarIcon.setImageResource(R.drawable.h1);
        }

        if (checkedTabId.equals("profile")) {
            profileIcon.setImageResource(R.drawable.gy);
        } else {
            profileIcon.setImageResource(R.drawable.gx);
        }
    }

    /**
     * Borrows the category tab's view, so both accessors depend on findViews having run, which the
     * constructor ensures.
     */
    public Resources getResources() {
        return categoryTab.getResources();
    }

    public Context getContext() {
        return categoryTab.getContext();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Maps the clicked view's id to a tab string. A view whose id matches none of the four
        // tabs reaches the listener with a null tabId.
        if (tabClickListener != null) {
            String tabId = null;
            if (v.getId() == R.id.pu) {
                tabId = "home";
            } else if (v.getId() == R.id.pq) {
                tabId = "category";
            } else if (v.getId() == R.id.py) {
                tabId = "shopcar";
            } else if (v.getId() == R.id.pw) {
                tabId = "profile";
            }
            tabClickListener.onTabClicked(tabId);
        }
    }

    private void bindClickListeners() {
        homeTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        shopcarTab.setOnClickListener(this);
        profileTab.setOnClickListener(this);
    }

    /**
     * findViewById returns null for ids that are missing from the activity's current content view,
     * so the layout must already be set when the constructor runs.
     */
    private void findViews(Activity root) {
        homeTab = (LinearLayout) root.findViewById(R.id.pu);
        categoryTab = (LinearLayout) root.findViewById(R.id.pq);
        shopcarTab = (LinearLayout) root.findViewById(R.id.py);
        profileTab = (LinearLayout) root.findViewById(R.id.pw);

        homeIcon = (ImageView) root.findViewById(R.id.hj);
        categoryIcon = (ImageView) root.findViewById(R.id.hl);
        shopcarIcon = (ImageView) root.findViewById(R.id.hn);
        profileIcon = (ImageView) root.findViewById(R.id.hk);

        homeLabel = (TextView) root.findViewById(R.id.a6n);
        categoryLabel = (TextView) root.findViewById(R.id.a6m);
        shopcarLabel = (TextView) root.findViewById(R.id.a6q);
        profileLabel = (TextView) root.findViewById(R.id.a6p);
    }

    public interface TabClickListener {
        void onTabClicked(String checkId);
    }
}
