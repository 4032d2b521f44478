// Hears what the JS blocker finds in an ad's WebView: a block, a timeout, the ad type.
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.Set;

public interface AdBlockListener {
    void onBlocked(@NonNull WeakReference<WebView> adComponent, @NonNull Set<AdBlockReason> reasons);

    void notifyBlocked(@NonNull WeakReference<WebView> adComponent, @NonNull Set<AdBlockReason> reasons,
                       @NonNull Set<AdBlockReason> specialCases);

    void onTimeout();

    void onAdTypeExtracted();
}
