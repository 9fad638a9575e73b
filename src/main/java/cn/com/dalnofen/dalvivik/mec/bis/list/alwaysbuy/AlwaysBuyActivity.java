/*
 * Shows a two-tab screen of frequently bought goods, hot-selling first and off-shelf second. Each
 * tab position is handed to AlwaysbuyFragment.newInstance as that tab's sale flag.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.alwaysbuy;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikTabActivity;
import cn.com.dalnofen.dalvivik.R;


public class AlwaysBuyActivity extends DalvivikTabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mec_activty_always_buy);
    }

    @Override
    protected String[] createTitles() {
        // The order of the titles must match the positions that getFragmentByPos turns into sale
        // flags.
        return new String[]{getResources().getString(R.string.mec_hot_sell), getResources().getString(R.string.mec_off_goods)};
    }

    @Override
    protected Fragment getFragmentByPos(int position) {
        return AlwaysbuyFragment.newInstance(position);
    }
}
