// Told when an impression's tracking stops.
package p.haeg.adnetwork;

public interface AdListener2 {
    void onStop();
}
