package com.garlano.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start as the host does it: the manifest's launcher activity with the real application,
 * left to go on by itself (splash, then the calculator), a PNG of each screen under target/start/.
 * `mvn -q test -Dtest=AppStartTest` is the README's start command. The host's part of the start: the
 * AndroidKeyStore that the encrypted preferences use (AndroidKeyStoreProvider).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /** A new process starts with no FileProvider paths cached; the tests' sandbox keeps them from an earlier app. */
    static void freshFileProvider() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A new process has no WorkManager yet: the app's own configuration (its worker factory) starts it when first asked. */
    static void freshWorkManager() throws Exception {
        java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    /** Starts the launcher activity and follows the activities it starts, shooting each. */
    public static Activity startApp(int screens) throws Exception {
        AndroidKeyStoreProvider.register();
        // Android's runtime always has a default handler of uncaught exceptions; a plain JVM has none, and then
        // Crashlytics' handler, which each app installs over the one before, ends the whole test JVM after
        // recording one. The host's handler prints it, and the next app's Crashlytics hands on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        freshFileProvider();
        freshWorkManager();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        Activity activity = null;
        for (int i = 1; i <= screens; i++) {
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
            activity = controller.get();
            shot(activity, i + "-" + activity.getClass().getSimpleName());
            if (i == screens) break;
            intent = awaitNextActivity(activity);
        }
        return activity;
    }

    /** Lets the clock run until the activity starts another one. */
    public static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started no activity");
    }

    public static void shot(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherGoesFromSplashToCalculator() throws Exception {
        assertEquals("com.garlano.calculatorvault.MyApplication",
                RuntimeEnvironment.getApplication().getClass().getName());
        Activity calculator = startApp(2);
        assertEquals("com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity",
                calculator.getClass().getName());
    }
}
