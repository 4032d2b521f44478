// What the SDK asks of an ad it wraps: its type, whether it is supported, whether it is blocked.
package p.haeg.adnetwork;

public interface AdDataProvider {
    boolean isBlocked(BlockInfo info);

    boolean isSupported();

    AdType getAdType();
}
