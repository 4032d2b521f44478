package p.haeg.adnetwork;

/**
 * Default implementation of {@link AdDataProvider} that provides no-op implementations
 * for optional methods. Subclasses can override specific methods as needed.
 */
public abstract class DefaultAdPolicy implements AdDataProvider {

    /**
     * @return false by default
     */
    @Override
    public boolean isBlocked(BlockInfo info) {
        return false;
    }

    /**
     * @return true by default
     */
    @Override
    public boolean isSupported() {
        // The default treats every ad as supported, so subclasses that cannot handle one must
        // override this.
        return true;
    }

    /**
     * @return AdType.UNKNOWN by default
     */
    @Override
    public AdType getAdType() {
        return AdType.UNKNOWN;
    }

}
