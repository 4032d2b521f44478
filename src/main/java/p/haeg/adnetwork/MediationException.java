// Thrown when a publisher ad cannot be wrapped (unsupported network, or a required listener missing).
package p.haeg.adnetwork;

public class MediationException extends Exception {
    public MediationException(String message) {
        super(message);
    }
}
