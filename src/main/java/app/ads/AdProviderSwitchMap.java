package app.ads;

import ads.config.AdNetwork;

public abstract class AdProviderSwitchMap {
    public static final int[] $SwitchMap$app$adnetworks$AdNetwork;

    static {
        // Sized by the enum's constant count. Any slot left at 0 matches no case label, so that
        // constant falls to the default branch.
        int[] networks = new int[AdNetwork.values().length];
        try {
            AdNetwork admob = AdNetwork.ADMOB;
            // ADMOB is the first constant, so its slot is index 0
            networks[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$adnetworks$AdNetwork = networks;
    }
}
