/*
 * Refuses every vendor id; it keeps no state, so the single shared INSTANCE serves all callers.
 */
package filter;

public final class RejectAllFilter implements AdditionalConsent {
    public static final RejectAllFilter INSTANCE = new RejectAllFilter();

    @Override
    public final boolean accepts(String vendorId) {
        return false;
    }
}
