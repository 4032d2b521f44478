package p.haeg.adnetwork;

/**
 * Creates the ad adapter for the given network parameters.
 */
public interface AdapterFactory {
    /**
     * Called with one ad's parameters and returns the adapter for that ad.
     */
    AdAdapter create(AdNetworkParams adNetworkParams);
}
