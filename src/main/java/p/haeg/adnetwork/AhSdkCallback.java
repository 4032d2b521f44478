// Told when a round of config downloads has finished.
package p.haeg.adnetwork;

public interface AhSdkCallback {
    void onResult(ComponentOwner result);
}
