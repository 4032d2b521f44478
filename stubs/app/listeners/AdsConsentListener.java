// Stand-in for Amazon APS's consent listener (called from app/consent/AdsConsentManager.kt (Amazon APS code merged into the app); no app path reaches it).
package app.listeners;

public class AdsConsentListener {
    public AdsConsentListener(Object owner, int kind) {}
}
