// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.AdSdk: the ad networks the SDK knows.
package com.appharbr.sdk.engine;

import java.util.Locale;

public enum AdSdk {
    NONE(0, "None"), ADMOB(1, "AdMob"), GAM(2, "GAM"), APPLOVIN(3, "AppLovin"), MAX(4, "MAX"),
    IRONSOURCE(5, "ironSource"), UNITY(6, "Unity"), VUNGLE(7, "Vungle"), INMOBI(8, "InMobi"),
    FACEBOOK(9, "Facebook"), CHARTBOOST(10, "Chartboost"), ADCOLONY(11, "AdColony"), FYBER(12, "Fyber"),
    MINTEGRAL(13, "Mintegral"), PANGLE(14, "Pangle"), YANDEX(15, "Yandex"), MYTARGET(16, "myTarget"),
    BID_MACHINE(17, "BidMachine"), MOLOCO(18, "Moloco"), AMAZON(19, "Amazon"), PREBID(20, "Prebid"),
    NIMBUS(21, "Nimbus"), BIGO_ADS(22, "BigoAds"), MESON(23, "Meson"), ADMOST(24, "AdMost"),
    APPODEAL(25, "Appodeal"), AUTOMATTIC(26, "Automattic"), XMEDIATOR(27, "XMediator"), CUSTOM(28, "Custom");

    private final int id;
    private final String displayName;

    AdSdk(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public int getId() { return id; }

    public String getName() { return name(); }

    public String getDisplayName() { return displayName; }

    public String getLowerCaseName() { return name().toLowerCase(Locale.ROOT); }
}
