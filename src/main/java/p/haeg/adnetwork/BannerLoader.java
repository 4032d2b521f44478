// Reads a loaded banner's object for text on the special block list, off the main thread, and hands the matches back on it.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class BannerLoader {
    private BannerLoader() {
    }

    /** The strings held up to md levels down in adObject, matched against the special pattern; an empty set when none match. */
    public static void load(@Nullable Object adObject, int md, @NonNull ResultCallback<Set<String>> callback) {
        if (adObject == null) return;
        ClassAvailability.runOffUi(() -> {
            Pattern pattern = AdConfigManager.getInstance().getSplPattern();
            Set<String> matches = new HashSet<>();
            for (String text : AdObjectFactory.findAll(String.class, adObject, md)) {
                matches.addAll(WebViewUtils.extractMatches(text, pattern));
            }
            ClassAvailability.post(() -> callback.onResult(matches));
        });
    }
}
