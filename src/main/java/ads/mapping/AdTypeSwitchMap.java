/*
 * Maps AdNetwork ordinals to switch case numbers; only ADMOB gets one, 1, and every other constant
 * stays 0.
 */
package ads.mapping;

import ads.config.AdNetwork;

// Switch lookup table for AdProvider values.
public abstract class AdTypeSwitchMap {
    public static final int[] $SwitchMap$adproviders$AdProvider;

    static {
        int[] iArr = new int[AdNetwork.values().length];
        try {
            iArr[AdNetwork.ADMOB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$adproviders$AdProvider = iArr;
    }
}
