/*
 * Consent listener with no kind selector, so its behavior is fixed. A consent change posts
 * TcStringConsentAction(services, 1), and a shown popup posts an action built from the stored
 * ConsentInfo and the consent flag; both go through RemoteParamsConfig.post. Hiding the popup does
 * nothing.
 */
package app.actions;

import app.consent2.ConsentInfo;
import cmp.ConsentListener;
import services.AppServices;

public final class ToggleActionHandler implements ConsentListener {
    public final RemoteParamsConfig target;
    public final ConsentInfo source;

    public ToggleActionHandler(RemoteParamsConfig target, ConsentInfo source) {
        this.target = target;
        this.source = source;
    }

    @Override
    public final void onConsentChanged(boolean consent, AppServices services) {
        TcStringConsentAction action = new TcStringConsentAction(services, 1);
        RemoteParamsConfig.post(action);
    }

    @Override
    public final void onConsentPopupHidden(boolean consent) {}

    @Override
    public final void onConsentPopupShown(boolean consent) {
        InMobiConsentAction action = new InMobiConsentAction(source, consent);
        RemoteParamsConfig.post(action);
    }
}
