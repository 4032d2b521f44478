/*
 * Adapts an InMobi banner to the base ad container. Identity, placement and size come from the
 * AdInfo2 source. Ad details, creative id and network placement come from an InMobiController
 * built for the BANNER format. The host view is held only weakly. onAdLoaded passes the loaded ad
 * to the controller, and destroy detaches the hierarchy listener, then releases the controller and
 * the source.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class BannerInMobiAdapter extends BaseAdContainer {


    public final AdInfo2 adSource;
    /**
     * Weak, so this adapter does not keep the host view alive; destroy clears it.
     */
    public final WeakReference<Object> hostView;
    public final InMobiController controller;

    public BannerInMobiAdapter(Object view, AdInfo2 adSource, InMobiSource source) {
        this.hostView = new WeakReference<>(view);
        this.adSource = adSource;
        // The controller is given the source's mediation SDK, not InMobi itself.
        this.controller = new InMobiController(source, adSource.getSdk(), AdFormat.BANNER, ReflectionId.INMOBI_BANNER_JSON);
    }

    @Override
    @NonNull
    public AdSdk getAdSdk() {
        return AdSdk.INMOBI;
    }

    @Override
    public void onResume() {

    }

    @Override
    @NonNull
    public AdSdk getMediationSdk() {
        return adSource.getSdk();
    }

    @Override
    @NonNull
    public SizeConfig getSizeConfig() {
        return adSource.getSizeConfig(AdFormat.BANNER);
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return adSource.getAdUnitId();
    }

    @Override
    public void start() {

    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        controller.onViewLoaded(new WeakReference<Object>(ad));
    }

    @Override
    public void onActivity(Activity activity) {
    }

    @Override
    public void destroy() {
        Object host = hostView.get();
        // Only a ViewGroup has a hierarchy listener to remove; the instanceof test also rejects
        // null.
        if(host != null && host instanceof ViewGroup) {
            ((ViewGroup) host).setOnHierarchyChangeListener(null);
        }
        hostView.clear();
        controller.release();
        adSource.clear();
    }

    @Override
    @Nullable
    public AdDataProvider2 getDataProvider() {
        return controller;
    }

    @Override
    public @Nullable String getNetworkPlacement() {
        return controller.getPlacementId();
    }

    public @Nullable String getCreativeId() {
        return controller.getCreativeId();
    }

    @Override
    @Nullable
    public String getAdUnitName() {
        return adSource.getPlacementId();
    }

    @Override
    @Nullable
    public ViewGroup getAdView() {
        // Null when the source view is missing or is not a ViewGroup.
        if(adSource.getView() instanceof ViewGroup){
            return (ViewGroup) adSource.getView();
        }
        return null;
    }

    @Nullable
    public String getDisplayName(@Nullable Object ad) {
        // A non-empty name resolved by the source wins; otherwise the controller's fallback name
        // is used. The ad argument is not consulted.
        return TextUtils.isEmpty(adSource.resolveAdName(getMediationSdk(),getAdSdk())) ? controller.getFallbackName(): adSource.resolveAdName(getMediationSdk(),getAdSdk());
    }

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object invoker) {
        String data = controller.getData();
        // Never null: missing controller data becomes an empty string.
        return data != null ? data : "";
    }

    @Nullable
    @Override
    public String getAdditionalInfo() {
        return null;
    }

    @Nullable
    @Override
    public String getErrorMessage() {
        return null;
    }
}
