package cn.com.dalnofen.dalvivik.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.com.dalnofen.dalvivik.shell.activity.DeepLinkActivity;
import cn.com.dalnofen.dalvivik.shell.activity.InitializeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void deepLinkWithoutMainMenuStartsSplashWithItsPath() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dalvivik://app/merch/merch-detail"));
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();

        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InitializeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(InitializeActivity.KEY_IS_DEEPLINK, false));
        assertEquals("/merch/merch-detail", next.getStringExtra(InitializeActivity.KEY_ROUTER_PATH));
        assertTrue(activity.isFinishing());
    }
}
