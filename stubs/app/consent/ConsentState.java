// Stand-in for Amazon APS's consent state (called from app/consent/AdsConsentManager.kt (Amazon APS code merged into the app); no app path reaches it).
package app.consent;

public class ConsentState {
    public Boolean gdprApplies;
    public boolean fromConfig;
    public boolean consent;
}
