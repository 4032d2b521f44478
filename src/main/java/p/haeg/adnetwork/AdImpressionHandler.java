// Takes what the JS blocker reads from an ad's WebView (content, URL, performance entries) and turns it into impressions.
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

public interface AdImpressionHandler {
    /**
     * Both the view reference and the HTML may be null, so an implementation has to cope with a
     * view that was already collected or with no content read at all.
     */
    void onContentLoaded(@Nullable WeakReference<WebView> viewRef, @Nullable String html, boolean isLoadFinished);

    void onUrlResolved(@Nullable WeakReference<WebView> viewRef, @NonNull String currentWebViewContent);

    /**
     * originalRunnable may be null here; queueEntriesWithCallback is the variant whose task must
     * be given.
     */
    void queueEntries(@Nullable WeakReference<WebView> viewRef, @NonNull List<ImpressionEvent> eventEntries, boolean isImpression,
                      boolean fromAd, @Nullable SafeTaskRunner originalRunnable);

    void queueEntriesWithCallback(@Nullable WeakReference<WebView> viewRef, @NonNull List<ImpressionEvent> eventEntries,
                                  @NonNull SafeTaskRunner safeRunnable);

    /**
     * The listener is required; through AdListener2 it hears onStop and onBlocked, whose default
     * does nothing.
     */
    void setListener(@NonNull AdListener2 listener);

    void onViewReady(@Nullable WeakReference<WebView> viewRef);

    void onTimeout(long timeout);

    void onDestroyImpression();

    void onTagLoaded();

    void onPause();

    void onAdLoaded(@NonNull LoadResult<String> result);

    void release();

    void setContentUrl(@Nullable String url);
}
