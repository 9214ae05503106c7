/*
 * Starts the app end to end under Robolectric. The package manager's launch intent builds the
 * splash, the main looper is idled past the splash delay, and the intent the splash started builds
 * the grid. Its static helpers setDeviceId, launch and awaitPictures are reused by the other
 * tests.
 */
package com.obvilor.girlsnumber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, with Robolectric as its host: the launcher activity from the
 * manifest, then the activity that it asks for after the splash. Writes a PNG of each screen
 * under target/screens. Run it with: mvn -q test -Dtest=LF_AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LF_AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The id must exist before any activity is created, since the grid logs a hash of it
        // during setup.
        setDeviceId(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launch(launch);
        screenshot(splash, "splash");

        // 4000 ms matches the splash delay pinned by LF_SplashScreenActivityTest; with less,
        // getNextStartedActivity gives null and launch fails on it.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        Activity grid = launch(shadowOf(splash).getNextStartedActivity());
        awaitPictures((GridView) grid.findViewById(R.id.grid_view));
        screenshot(grid, "grid");
    }

    /** Sets ANDROID_ID, which a device always has and Robolectric leaves unset. */
    static void setDeviceId(Context context) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent names its target only by class name, so the class is loaded by reflection;
        // asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the views are laid out when
        // it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper in short steps until Glide has delivered every visible cell's picture. */
    static void awaitPictures(GridView grid) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time, 10 s in all. On timeout it returns without
        // failing, so a caller that needs the pictures must check them.
        for (int step = 0; step < 200; step++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // An empty grid never counts as done, so the wait goes on until cells exist.
            boolean all = grid.getChildCount() > 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                all &= ((ImageView) grid.getChildAt(i).findViewById(R.id.iv_item)).getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
