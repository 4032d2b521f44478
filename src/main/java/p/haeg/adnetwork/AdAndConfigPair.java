/*
 * Holds an ad serializer and its data provider together as one immutable pair, readable through
 * the public final fields or the two getters.
 */
package p.haeg.adnetwork;

public class AdAndConfigPair {
    public final AdJsonSerializer adInstance;
    public final AdDataProvider config;

    public AdAndConfigPair(AdJsonSerializer adInstance, AdDataProvider config) {
        this.adInstance = adInstance;
        this.config = config;
    }

    public AdJsonSerializer getAdInstance() {
        return adInstance;
    }

    public AdDataProvider getConfig() {
        return config;
    }
}
