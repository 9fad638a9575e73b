/*
 * Cart row holding the list of activity rewards to show. Its view type comes from the factory's
 * activity reward layout.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap;

import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.ActivityRewardListBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.factory.ShopCarTypeFactory;

import java.util.ArrayList;
import java.util.List;

public class WrapActivityRewardBean extends ShopCarItem {
    private List<ActivityRewardListBean> rewardList;

    public WrapActivityRewardBean() {
        // Starts with an empty, growable list, so getRewardList does not return null for rows made
        // this way.
        rewardList = new ArrayList<>();//初始化一个空列表
    }

    public WrapActivityRewardBean(List<ActivityRewardListBean> rewardList) {
        // Stores the caller's list reference itself, so later changes to that list show in this
        // row.
        this.rewardList = rewardList;
    }


    @Override
    public int type(ShopCarTypeFactory typeFactory) {
        return typeFactory.getActivityRewardLayout(this);
    }

    public List<ActivityRewardListBean> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<ActivityRewardListBean> rewardList) {
        this.rewardList = rewardList;
    }
}
