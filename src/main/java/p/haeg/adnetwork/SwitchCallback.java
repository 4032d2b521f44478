/*
 * Sends a callback result to one of two RequestManager logging methods chosen by kind: 0 goes to
 * logValue, and every other value goes to logOther.
 */
package p.haeg.adnetwork;

/**
 * Implements the raw ResultCallback type, so the result arrives as a plain Object.
 */
public final class SwitchCallback implements ResultCallback {
    public final int kind;

    public SwitchCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(Object arg) {
        switch (kind) {
            case 0:
                RequestManager.logValue(arg);
                break;
            default:
                RequestManager.logOther(arg);
                break;
        }
    }
}
