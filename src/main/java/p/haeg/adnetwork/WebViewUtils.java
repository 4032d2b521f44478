/*
 * Static helpers for inspecting web content: a depth-first search for the first WebView under an
 * activity's root view, a parser for the Chrome major version in a user agent, a collector of
 * pattern matches in markup, and a test for empty JSON text.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebViewUtils {

    public static WebView findWebView(@Nullable Activity activity) {
        // A missing link anywhere from activity to window to decor view to root view gives null.
        if (activity == null || activity.getWindow() == null
                || activity.getWindow().getDecorView() == null
                || activity.getWindow().getDecorView().getRootView() == null)
            return null;
        return findWebViewIn(activity.getWindow().getDecorView().getRootView());
    }

    /**
     * Preorder and depth-first, taking children in index order, so the first WebView found wins.
     * ViewStub and VideoView return null without being searched, and any other non-group view
     * returns null.
     */
    public static WebView findWebViewIn(View view) {
        if (view == null) return null;
        if (view instanceof WebView) {
            return (WebView) view;
        } else if (view instanceof ViewStub) {
            return null;
        } else if (view instanceof VideoView) {
            return null;
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                WebView foundWebView = findWebViewIn(vg.getChildAt(i));
                if (foundWebView != null) return foundWebView;
            }
        }
        return null;
    }

    /**
     * Example: "... Chrome/120.0.6099.43 Mobile" matches " Chrome/120.0.6099.43", with the dot
     * taking the space before it. Splitting on "/" gives "120.0.6099.43", and splitting that on
     * "." gives 120. Empty input, no match, or a version with no dot such as "Chrome/120" gives 0.
     * Because the pattern needs one character before "Chrome", a string that begins with "Chrome/"
     * also gives 0.
     */
    public static int parseChromeVersion(@Nullable String userAgent) {
        if (TextUtils.isEmpty(userAgent)) {
            return 0;
        }
        int result = 0;
        String regex = "(\\n\\r)*.[C|c]hrome/(([0-9]|\\.)+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(userAgent);
        if (matcher.find()) {
            String[] chrome = matcher.group(0).split("/");
            if (chrome.length > 1) {
                String[] version = chrome[1].split("\\.");
                if (version.length > 1) {
                    result = Integer.parseInt(version[0]);
                }
            }
        }
        return result;
    }

    /**
     * Each match is HTML-decoded and split on double and single quotes. The piece before the first
     * quote is kept whole, so a match that starts with a quote adds an empty string. Later pieces
     * are matched again only if they have at least 11 characters and start with a letter: for
     * ab"cdefghijklm, "ab" is kept, and "cdefghijklm" is matched again, with its first match
     * added. An exception while handling one match is logged, and the loop goes on to the next.
     * The sets drop duplicates.
     */
    public static @NonNull Set<String> extractMatches(@Nullable String url, @Nullable Pattern pattern) {
        Set<String> urls = new HashSet<>();
        if (TextUtils.isEmpty(url) || pattern == null) {
            return urls;
        }
        Matcher matcher = pattern.matcher(url);
        Set<String> all = new HashSet<>();
        while (matcher.find()) {
            try {
                String[] components = Html.fromHtml(matcher.group()).toString().split("[\"\']");
                all.add(components[0]);
                for (int i = 1; i < components.length; i++) {
                    if (components[i].length() < 11 || !Character.isLetter(components[i].charAt(0)))
                        continue;
                    Matcher specialMatcher = pattern.matcher(components[i]);
                    if (specialMatcher.find())
                        all.add(specialMatcher.group());
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        urls.addAll(all);
        return urls;
    }

    public static boolean isEmptyJson(@Nullable String json) {
        // Null, empty, "[]" and the literal "null" count as empty; "{}" does not.
        return TextUtils.isEmpty(json) || json.equals("[]") || json.equals("null");
    }

}
