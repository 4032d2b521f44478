package filter;

/** Google Additional Consent: whether an ad technology provider (by id) has the user's consent. */
public interface AdditionalConsent {
    boolean accepts(String vendorId);
}
