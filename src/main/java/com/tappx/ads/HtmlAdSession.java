/*
 * Creates an Open Measurement session for an HTML ad shown in a WebView. The partner comes from
 * the OmidManager held by the base tracker. createSession builds a session context for the
 * WebView, builds a configuration, and combines the two into an AdSession.
 */
package com.tappx.ads;

import android.webkit.WebView;

import com.iab.omid.library.tappx.adsession.AdSession;
import com.iab.omid.library.tappx.adsession.AdSessionConfiguration;
import com.iab.omid.library.tappx.adsession.AdSessionContext;
import com.iab.omid.library.tappx.adsession.CreativeType;
import com.iab.omid.library.tappx.adsession.ImpressionType;
import com.iab.omid.library.tappx.adsession.Owner;

public class HtmlAdSession extends OmidTracker {
    public HtmlAdSession(OmidManager partner, WebView webView) {
        super(partner, webView);

        this.webView = webView;
    }

    @Override
    public AdSession createSession() {
        AdSessionContext context = AdSessionContext.createHtmlAdSessionContext(
                omidManager.getPartner(),
                webView,
                "", // contentUrl
                "" // customReferenceData
        );

        // Configures an HTML display creative whose impression counts once rendering begins.
        // Native code owns impression events, no owner is set for media events, and verification
        // scripts are not isolated.
        AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.NATIVE,
                Owner.NONE,
                false
        );

        return AdSession.createAdSession(configuration, context);
    }

    /**
     * This WebView becomes the view in the session context.
     */
    private final WebView webView;
}
