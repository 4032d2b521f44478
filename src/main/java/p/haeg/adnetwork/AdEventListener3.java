/*
 * Callback that hands a listener a BlockInfo plus a DataEnricherCallback.
 */
package p.haeg.adnetwork;

public interface AdEventListener3 {
    void onAdEvent(BlockInfo blockInfo, DataEnricherCallback dataEnricherCallback);
}
