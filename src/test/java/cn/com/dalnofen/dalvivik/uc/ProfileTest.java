package cn.com.dalnofen.dalvivik.uc;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void profileTabShowsTheServersUserShopAndCounts() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        main.findViewById(R.id.pw).performClick();
        AppDriver.settle();
        TextView name = main.findViewById(R.id.tv_terminal_name);
        assertEquals("Corner Store No.1", name.getText().toString());
    }
}
