/*
 * Checks a publisher URL by appending it to a fixed prefix, loading that page, and accepting it
 * only when the page's HTML text, trimmed, is exactly "1".
 */
package com.tappx.ads;

public class TiValidator {
    public boolean isTiOk(String publisherUrl) {
        // A missing HTML value becomes an empty string, which does not match "1", so the check
        // fails.
        String response = valueOrDefault(PageLoader.load(buildUrl(publisherUrl)).getCharSequence("HTML"), "");

        if (response.trim().equals("1")) {
            AdLog.debug("ti->ok");
            return true;
        } else {
            AdLog.debug("ti->ko");
            return false;
        }
    }

    /**
     * Returns the same URL that isTiOk would load, without loading it.
     */
    public String getUrl(String url) {
        return buildUrl(url);
    }

    private String valueOrDefault(CharSequence c, String defaultContent) {
        return c != null ? c.toString() : defaultContent;
    }

    private String getPrefix() {
        return MediationListener.decode("wB98799JR2eOU8JQBj+AirJiMR1odQqWWeVt5DvdwLDbO/6GMnE3dISVriMmbsHg");
    }

    private String buildUrl(String publisherUrl) {
        return StringHelper.Parts.concat(new StringBuilder(), getPrefix(), publisherUrl);
    }
}
