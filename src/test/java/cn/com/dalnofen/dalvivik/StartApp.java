/*
 * Runs the app's launch flow as one Robolectric test. It builds the launcher activity from the
 * package's launch intent, then loops: let the main looper run, dump the screen, do that screen's
 * scripted action, and build whichever activity was started next. The loop ends after 12 screens,
 * when nothing was started, or when the intent has no component. Each dump writes a numbered text
 * tree of the visible views, plus a PNG when the native graphics mode is on.
 */
package cn.com.dalnofen.dalvivik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; not one of the tests): the real MainApplication and
 * launcher activity under Robolectric, with the stand-in shop server up. It follows a first start (splash, guide
 * pages, login as the seed shop user, the main menu's tabs) and writes what each screen shows to target/screens/:
 * the view tree as text, and a PNG where Robolectric's native graphics runs (-Drobolectric.graphicsMode=NATIVE).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * JUnit runs the rule around start(), so the server is up before the first activity is built.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    /**
     * Relative to the working directory the test runs in.
     */
    private final File dir = new File("target/screens");
    /**
     * Counter that numbers the files in visit order, so they sort as 01-, 02- and so on.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume; the class comes from the
        // intent's component name and must be on the test classpath.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // The cap of 12 steps ends the run if screens keep starting one another.
        for (int step = 0; activity != null && step < 12; step++) {
            settle();
            write(activity, activity.getClass().getSimpleName());
            act(activity);
            settle();
            // getNextStartedActivity hands back and consumes the oldest started intent, so only
            // the first activity started from each screen is followed.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    /** What a person does on each screen of a first start. */
    private void act(Activity activity) throws IOException {
        // Screens are matched by simple class name; any other screen is only dumped.
        String name = activity.getClass().getSimpleName();
        if (name.equals("InitializeActivity")) {
            // Moves the looper 2.5 seconds of fake time ahead so the splash screen's delayed work
            // runs.
            ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        } else if (name.equals("LinkPageActivity")) {
            // Ids are looked up by name at runtime; an unknown name gives 0, findViewById returns
            // null and the step throws.
            ViewPager pager = activity.findViewById(id(activity, "m4"));
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page);
                settle();
                // Each guide page gets its own dump, e.g. LinkPageActivity-page0.
                write(activity, name + "-page" + page);
            }
            activity.findViewById(id(activity, "m3")).performClick();
        } else if (name.equals("LoginActivity")) {
            ((EditText) activity.findViewById(id(activity, "edtLoginName"))).setText("shop01");
            ((EditText) activity.findViewById(id(activity, "cet_psw"))).setText("shop1234");
            activity.findViewById(id(activity, "btnLogin")).performClick();
            // peekNextStartedActivity leaves the intent in place, so the main loop still picks it
            // up after the wait.
            ShopServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());
        } else if (name.equals("MainActivity")) {
            // The tab views are clicked in this order, each followed by a settle and a dump.
            for (String tab : new String[]{"pq", "py", "pw", "pu"}) {
                activity.findViewById(id(activity, tab)).performClick();
                settle();
                write(activity, name + "-tab-" + tab);
            }
        }
    }

    private static int id(Activity activity, String name) {
        // Returns 0 when the package has no id of that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void settle() {
        // Twenty rounds of idling with 10 ms of real sleep each, about 200 ms, give background
        // threads time to post results to the main looper.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the settling early.
                return;
            }
        }
    }

    private void write(Activity activity, String name) throws IOException {
        // E.g. the third dump, of MainActivity, is named 03-MainActivity.
        String file = String.format("%02d-%s", ++shown, name);
        View root = activity.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter(new File(dir, file + ".txt"), "UTF-8")) {
            dump(root, "", out);
        }
        // A PNG is only drawn under native graphics and once layout has given the root a nonzero
        // size.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE
                && root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, file + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // A view that is invisible or gone is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // getId() > 0 skips views with no id, whose id is -1.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        // Text views, including EditText, add their text in quotes; empty text adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of children is indented two more spaces.
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
