/*
 * Adapts consent callbacks to posted actions, with the integer kind deciding the action. In each
 * callback the kind picks an action class and its constructor arguments, the action is built, and
 * it goes to the static RemoteParamsConfig.post. Every branch returns right after that call, so
 * each callback posts exactly one action. Kinds 0 through 8 have their own branches in both
 * switches, and any other value falls to the default branch. Hiding the popup does nothing.
 */
package app.actions;

import cmp.ConsentListener;
import services.AppServices;

public final class ActionHandler implements ConsentListener {
    /**
     * Selects the branch in both switches. For example, kind 3 posts
     * TcStringConsentAction(services, 0) on a change and GdprConsentAction(consent, 1) when the
     * popup shows.
     */
    public final int kind;
    /**
     * Passed only to PrivacyConsentAction and ConsentStatusAction; no other action type built here
     * receives it.
     */
    public final RemoteParamsConfig target;

    public ActionHandler(RemoteParamsConfig target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConsentChanged(boolean consent, AppServices services) {
        // The consent argument is not read in this method. The two branches that need a flag, kind
        // 5 and default, take it from services.isEnabled() at call time.
        switch (kind) {
            case 0: {
                MuteVideoAction action;
                // Kinds 0 and 2 post existing static MuteVideoAction values instead of building a
                // new one, and each uses a different constant.
                action = MuteVideoAction.NOOP_0;
                RemoteParamsConfig.post(action);
                return;
            }
            case 1: {
                PrivacyConsentAction action;
                // Kinds 1, 7 and 8 build PrivacyConsentAction from target and services and differ
                // only in the last argument: 0, 1 and 2 respectively.
                action = new PrivacyConsentAction(target, services, 0);
                RemoteParamsConfig.post(action);
                return;
            }
            case 2: {
                MuteVideoAction action;
                action = MuteVideoAction.NOOP_1;
                RemoteParamsConfig.post(action);
                return;
            }
            case 3: {
                TcStringConsentAction action;
                // Kinds 3, 4 and 6 share TcStringConsentAction and pass 0, 2 and 3 as its second
                // argument; ToggleActionHandler passes 1.
                action = new TcStringConsentAction(services, 0);
                RemoteParamsConfig.post(action);
                return;
            }
            case 4: {
                TcStringConsentAction action;
                action = new TcStringConsentAction(services, 2);
                RemoteParamsConfig.post(action);
                return;
            }
            case 5: {
                boolean consentGranted = services.isEnabled();
                ConsentStatusAction action;
                action = new ConsentStatusAction(target, consentGranted, 1);
                RemoteParamsConfig.post(action);
                return;
            }
            case 6: {
                TcStringConsentAction action;
                action = new TcStringConsentAction(services, 3);
                RemoteParamsConfig.post(action);
                return;
            }
            case 7: {
                PrivacyConsentAction action;
                action = new PrivacyConsentAction(target, services, 1);
                RemoteParamsConfig.post(action);
                return;
            }
            case 8: {
                PrivacyConsentAction action;
                action = new PrivacyConsentAction(target, services, 2);
                RemoteParamsConfig.post(action);
                return;
            }
            default: {
                boolean consentGranted = services.isEnabled();
                GdprConsentAction action;
                // Any kind outside 0 to 8, including negative values, ends here.
                action = new GdprConsentAction(consentGranted, 4);
                RemoteParamsConfig.post(action);
                return;
            }
        }
    }

    @Override
    public final void onConsentPopupHidden(boolean consent) {}

    @Override
    public final void onConsentPopupShown(boolean consent) {
        // This switch forwards the consent flag. GdprConsentAction is built for kinds 0, 3, 4, 6
        // and default, with last arguments 0, 1, 2, 3 and 5. ConsentStatusAction is built for
        // kinds 1, 5, 7 and 8, with 0, 2, 3 and 4. Kind 2 posts a third MuteVideoAction constant.
        switch (kind) {
            case 0: {
                GdprConsentAction action;
                action = new GdprConsentAction(consent, 0);
                RemoteParamsConfig.post(action);
                return;
            }
            case 1: {
                ConsentStatusAction action;
                action = new ConsentStatusAction(target, consent, 0);
                RemoteParamsConfig.post(action);
                return;
            }
            case 2: {
                MuteVideoAction action;
                action = MuteVideoAction.NOOP_2;
                RemoteParamsConfig.post(action);
                return;
            }
            case 3: {
                GdprConsentAction action;
                action = new GdprConsentAction(consent, 1);
                RemoteParamsConfig.post(action);
                return;
            }
            case 4: {
                GdprConsentAction action;
                action = new GdprConsentAction(consent, 2);
                RemoteParamsConfig.post(action);
                return;
            }
            case 5: {
                ConsentStatusAction action;
                action = new ConsentStatusAction(target, consent, 2);
                RemoteParamsConfig.post(action);
                return;
            }
            case 6: {
                GdprConsentAction action;
                action = new GdprConsentAction(consent, 3);
                RemoteParamsConfig.post(action);
                return;
            }
            case 7: {
                ConsentStatusAction action;
                action = new ConsentStatusAction(target, consent, 3);
                RemoteParamsConfig.post(action);
                return;
            }
            case 8: {
                ConsentStatusAction action;
                action = new ConsentStatusAction(target, consent, 4);
                RemoteParamsConfig.post(action);
                return;
            }
            default: {
                GdprConsentAction action;
                action = new GdprConsentAction(consent, 5);
                RemoteParamsConfig.post(action);
                return;
            }
        }
    }
}
