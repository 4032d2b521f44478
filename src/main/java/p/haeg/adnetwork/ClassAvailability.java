// Static helpers of the SDK: class presence checks, main-thread posting and small conversions.
package p.haeg.adnetwork;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appharbr.sdk.engine.adformat.AdFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClassAvailability {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final ConcurrentHashMap<String, Boolean> CLASSES = new ConcurrentHashMap<>();
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private ClassAvailability() {
    }

    /** True when the class can be loaded (the ad network's SDK is in the app). */
    public static boolean isAvailable(String className) {
        if (className == null) return false;
        Boolean known = CLASSES.get(className);
        if (known != null) return known;
        boolean found;
        try {
            Class.forName(className, false, ClassAvailability.class.getClassLoader());
            found = true;
        } catch (Throwable e) {
            found = false;
        }
        CLASSES.put(className, found);
        return found;
    }

    public static boolean isClassAvailable(String className) { return isAvailable(className); }

    public static boolean isClassPresent(String className) { return isAvailable(className); }

    /** True when the app's process is in the foreground. */
    public static boolean isAvailable(Context context, String packageName) { return isForeground(context, packageName); }

    /** True while the activity is alive. */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isAvailable(WeakReference<? extends Activity> activity) {
        return activity != null && isAvailable(activity.get());
    }

    public static boolean isForeground(Context context, String packageName) {
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && (packageName == null || p.processName.equals(packageName))) return true;
        }
        return false;
    }

    public static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    public static void run(Runnable runnable) { post(runnable); }

    public static void postDelayed(Runnable runnable, long delayMs) { MAIN.postDelayed(runnable, delayMs); }

    public static void execute(Runnable runnable) { BACKGROUND.execute(runnable); }

    /** Runs off the main thread: inline when already there, else on a background thread. */
    public static void runOffUi(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) runnable.run();
        else BACKGROUND.execute(runnable);
    }

    public static void setActivity(WeakReference<Activity> activity) {
        currentActivity = activity != null ? activity : new WeakReference<>(null);
    }

    public static Activity getActivity() { return currentActivity.get(); }

    /** The keys of a JSON object (or the strings of a JSON array) as a set. */
    public static Set<String> toStringSet(Object json) {
        Set<String> set = new HashSet<>();
        if (json instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) json).keys(); it.hasNext(); ) set.add(it.next());
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) set.add(array.optString(i));
        } else if (json instanceof Collection) {
            for (Object o : (Collection<?>) json) set.add(String.valueOf(o));
        }
        return set;
    }

    public static boolean containsFormat(Collection<?> formats, AdFormat adFormat) {
        return formats != null && adFormat != null && (formats.contains(adFormat) || formats.contains(adFormat.name()));
    }

    /** Sample content is collected for the formats the SDK analyses. */
    public static boolean isSupported(AdFormat adFormat) {
        return adFormat == AdFormat.BANNER || adFormat == AdFormat.INTERSTITIAL || adFormat == AdFormat.REWARDED
                || adFormat == AdFormat.REWARDED_INTERSTITIAL;
    }

    public static boolean isSameType(Class<?> type, Class<?> other) { return type == other; }

    public static boolean isPrimitive(Class<?> type) { return type.isPrimitive(); }

    /** Static and synthetic fields are not walked by the reflection search (an enum state field is: LevelPlay reads one). */
    public static boolean shouldIgnore(Field field) {
        int m = field.getModifiers();
        return Modifier.isStatic(m) || field.isSynthetic();
    }

    /** The part of text from start to end, both kept inside it; an end before start (as -1) reads to the end. */
    public static String safeSubstring(String text, int start, int end) {
        if (text == null) return "";
        int from = Math.max(0, Math.min(start, text.length()));
        int to = end < from || end > text.length() ? text.length() : end;
        return text.substring(from, to);
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
