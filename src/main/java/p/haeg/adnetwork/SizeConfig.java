/*
 * Holds an ad's width and height. Most constructors start from per-format defaults in the privacy
 * config, swapped in landscape, and explicit positive values then override each dimension on its
 * own. The Integer-pair constructor skips the defaults and maps null to 0.
 */
package p.haeg.adnetwork;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.adformat.AdFormat;

public class SizeConfig {
    public int width;
    public int height;

    public SizeConfig(@NonNull AdFormat adFormat, @Nullable Object width, @Nullable Object height) {
        this(adFormat);
        // If either value is not an Integer, both dimensions keep their format defaults.
        if (width instanceof Integer && height instanceof Integer) {
            try {
                // Each dimension is overridden on its own: (320, 0) keeps the default height but
                // sets the width to 320.
                if ((int) width > 0) {
                    this.width = (Integer) width;
                }
                if ((int) height > 0) {
                    this.height = (Integer) height;
                }
            } catch (ClassCastException exception) {
                ErrorLogger.logError(exception);
            }
        }
    }

    public SizeConfig(@Nullable Integer width, @Nullable Integer height) {
        // No format defaults are used here: (null, 50) gives 0 by 50.
        this.width = width != null ? width : 0;
        this.height = height != null ? height : 0;
    }

    public SizeConfig(@NonNull AdFormat adFormat, @Nullable Integer width, @Nullable Integer height) {
        this(adFormat);
        // Null or non-positive values keep the default: (null, 250) overrides only the height.
        if (width != null && width > 0) {
            this.width = width;
        }
        if (height != null && height > 0) {
            this.height = height;
        }
    }

    public SizeConfig(AdFormat adFormat) {
        // With no context, both dimensions stay 0.
        if (AppHarbr.getContext() == null) {
            this.width = 0;
            this.height = 0;
            return;
        }

        // Portrait (1) and undefined (0) both fall below LANDSCAPE (2) and use the config values
        // as they are; landscape swaps them, so 320 by 480 becomes width 480, height 320.
        if (AppHarbr.getContext().getResources().getConfiguration().orientation < Configuration.ORIENTATION_LANDSCAPE) {
            width = AdConfigManager.getInstance().getPrivacyConfig().getWidth(adFormat);
            height = AdConfigManager.getInstance().getPrivacyConfig().getHeight(adFormat);
        } else {
            width = AdConfigManager.getInstance().getPrivacyConfig().getHeight(adFormat);
            height = AdConfigManager.getInstance().getPrivacyConfig().getWidth(adFormat);
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
