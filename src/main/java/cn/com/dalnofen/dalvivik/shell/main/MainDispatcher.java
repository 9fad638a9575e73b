/*
 * Shows one of four tab fragments in the R.id.ps container, keyed by the tags "home", "category",
 * "shopcar" and "profile", and tracks the visible one in currentTag. A missing fragment is created
 * through the ComponentProvider, so setComponentProvider must be called before the first switch to
 * an uncreated tab, or createFragment throws. Each switch hides all four tagged fragments and then
 * shows or adds the target, all with commitAllowingStateLoss so commits made after state is saved
 * do not throw.
 */
package cn.com.dalnofen.dalvivik.shell.main;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;
import cn.com.dalnofen.dalvivik.baselib.service.merch.CategorySelectCallback;
import cn.com.dalnofen.dalvivik.baselib.service.merch.MerchService;
import cn.com.dalnofen.dalvivik.baselib.service.shopcar.ShopcarService;
import cn.com.dalnofen.dalvivik.baselib.service.user.UserService;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class MainDispatcher {

    /**
     * Assigned only when the shopcar fragment is created.
     */
    private ShopcarService shopcarService;
    private String currentTag;
    private ComponentProvider componentProvider;

    public void setComponentProvider(ComponentProvider componentProvider) {
        this.componentProvider = componentProvider;
    }

    /**
     * Returns early when the requested tag is already current, so the listener is not notified and
     * no transaction runs. Otherwise the listener hears of the switch before any fragment changes.
     * An existing fragment is shown again and kept, while a missing one is created and added under
     * its tag, so later lookups find it.
     */
    public void switchFragment(FragmentManager fragmentManager, FragSwitchListener listener, @Nullable String tag) {
        if (tag.equals(currentTag)) {
            return;
        }

        if (listener != null) {
            listener.onFragSwitch(tag);
        }

        // Hiding covers the target fragment too, and the show transaction that follows makes it
        // visible again.
        hideAllFragments(fragmentManager);
        Fragment newFragment = fragmentManager.findFragmentByTag(tag);
        if (newFragment == null) {
            newFragment = createFragment(tag);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FragmentTransaction addTransaction = fragmentTransaction.add(R.id.ps, newFragment, tag);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.ps, newFragment, tag, addTransaction);
            addTransaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FragmentTransaction showTransaction = fragmentTransaction.show(newFragment);
            VdsAgent.onFragmentShow(fragmentTransaction, newFragment, showTransaction);
            showTransaction.commitAllowingStateLoss();
        }

        // Recorded last, so a repeat call with the same tag hits the early return.
        currentTag = tag;
    }

    private void hideAllFragments(FragmentManager fragmentManager) {
        // Each found fragment gets its own hide transaction. Tags outside these four are never
        // hidden.
        for (String tag : new String[]{"home", "category", "shopcar", "profile"}) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Chooses the service by tag and asks it for the fragment. The category tab gets a procurement
     * fragment with no preset category. An unknown tag returns null.
     */
    private Fragment createFragment(String tag) {
        if (componentProvider == null) {
            throw new RuntimeException("please call init mainDispatcher before");
        }

        if ("home".equals(tag)) {
            return ((MerchService) componentProvider.getComponentService(ComponentProvider.merchServiceName))
                    .getHomeFragment();
        } else if ("category".equals(tag)) {
            return ((MerchService) componentProvider.getComponentService(ComponentProvider.merchServiceName))
                    .getProcurementFragment(null);
        } else if (tag.equals("profile")) {
            return ((UserService) componentProvider.getComponentService(ComponentProvider.userServiceName))
                    .getMySelfFragment();
        } else if ("shopcar".equals(tag)) {
            shopcarService = (ShopcarService) componentProvider.getComponentService(ComponentProvider.shopCarServiceName);
            return shopcarService.getShopcarFragment();
        }
        return null;
    }

    public boolean isShopcarSelected() {
        return "shopcar".equals(currentTag);
    }

    /**
     * get category fragment
     */
    public CategorySelectCallback getCategoryFragment(FragmentManager fragmentManager) {
        // Returns null when no category fragment has been added. The cast throws
        // ClassCastException if the fragment does not implement CategorySelectCallback.
        return (CategorySelectCallback) fragmentManager.findFragmentByTag("category");
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    /**
     * Switch to procurement page
     */
    public void switchToProcurement(FragmentManager fragmentManager,
                                    FragSwitchListener listener, CategoryDto categoryDto, boolean isHomeSelling) {
        // Unlike switchFragment, this neither checks the current tag nor looks up an existing
        // category fragment. It always adds a new procurement fragment built from categoryDto
        // under the "category" tag.
        currentTag = "category";
        if (listener != null) {
            listener.onFragSwitch(currentTag);
        }

        hideAllFragments(fragmentManager);
        Fragment merchFragment = ((MerchService) componentProvider.getComponentService(ComponentProvider.merchServiceName))
                .getProcurementFragment(categoryDto);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = currentTag;
        FragmentTransaction addTransaction = fragmentTransaction.add(R.id.ps, merchFragment, tag);
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.ps, merchFragment, tag, addTransaction);
        addTransaction.commitAllowingStateLoss();
    }

    public interface FragSwitchListener {
        void onFragSwitch(String fragTag);
    }
}
