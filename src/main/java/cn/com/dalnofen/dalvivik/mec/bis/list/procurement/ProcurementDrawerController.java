/*
 * Controls the filter drawer of the procurement list. bindDrawer must run first, since every other
 * method dereferences drawerLayout. openFilter builds a new MerchFilterFragment from the
 * callback's current filter and places it in the drawer. Confirm or cancel closes the drawer, and
 * onDrawerClosed then removes that fragment, so each opening starts from a fresh one. The
 * FilterCallback supplies the fragment manager and the starting filter, and receives the confirmed
 * result. release() drops it, and after that opening and removal do nothing.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.MerchFilterDto;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.fragment.MerchFilterFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ProcurementDrawerController implements DrawerLayout.DrawerListener {

    private static final String FILTER_FRAGMENT_TAG = "FilterFragmentTag";

    private DrawerLayout drawerLayout;

    private FilterCallback callback;

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    public void bindDrawer(View view) {
        // The lookup is cast to DrawerLayout, so the passed view must contain a DrawerLayout with
        // id root_view.
        drawerLayout = (DrawerLayout) view.findViewById(R.id.root_view);
        drawerLayout.setDrawerLockMode(1);
    }


    public void registerListener() {
        drawerLayout.addDrawerListener(this);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Removing the fragment on close keeps fl_filter_drawer empty until the next openFilter
        // adds a new one.
        removeFilterFragment();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }


    public void unregisterListener() {
        drawerLayout.removeDrawerListener(this);
    }


    /**
     * Only the END edge is checked, which matches the edge closeFilter closes.
     */
    public boolean isFilterOpen() {
        return drawerLayout.isDrawerOpen(Gravity.END);
    }

    /**
     * Returns silently when no callback is set, and then the drawer is not opened either. Each
     * call builds a new fragment seeded with callback.getFilterDto(), and the replace swaps out
     * any fragment still under the tag.
     */
    public void openFilter(View anchor) {
        if (callback == null) {
            return;
        }
        drawerLayout.openDrawer(anchor);
        FragmentManager fm = callback.getDrawerFragmentManager();
        MerchFilterFragment filterFragment = MerchFilterFragment.newInstance(callback.getFilterDto());
        filterFragment.setResultListener(new MerchFilterFragment.FilterResultListener() {
            @Override
            public void onConfirm(MerchFilterDto dto) {
                Logger.debug(dto.toString());
                // The drawer is closed before the result is delivered, and closing later leads to
                // onDrawerClosed removing this fragment.
                closeFilter();
                callback.onFilterSelected(dto);
            }

            @Override
            public void onCancel() {
                closeFilter();
            }
        });

        FragmentTransaction transaction = fm.beginTransaction();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.fl_filter_drawer, filterFragment, FILTER_FRAGMENT_TAG);
        // The GrowingIO agent is given the transaction, the replace arguments and the transaction
        // that replace returned, so it can track the fragment shown.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_filter_drawer, filterFragment, FILTER_FRAGMENT_TAG, replaceTransaction);
        replaceTransaction.commit();
    }

    public void closeFilter() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * With no callback, as after release(), there is no fragment manager to use, so any filter
     * fragment stays attached.
     */
    private void removeFilterFragment() {
        if (callback == null) {
            return;
        }

        FragmentManager fm = callback.getDrawerFragmentManager();
        Fragment filterFragment = fm.findFragmentByTag(FILTER_FRAGMENT_TAG);
        if (filterFragment != null) {
            fm.beginTransaction().remove(filterFragment).commit();
        }
    }

    /**
     * Keeps drawerLayout and any registered listener; unregisterListener must be called on its own
     * to detach this from the drawer.
     */
    public void release() {
        callback = null;
    }

    public interface FilterCallback {

        void onFilterSelected(MerchFilterDto dto);

        FragmentManager getDrawerFragmentManager();

        MerchFilterDto getFilterDto();
    }
}
