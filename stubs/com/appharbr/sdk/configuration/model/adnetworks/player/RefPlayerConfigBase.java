// Stand-in for AppHarbr SDK's RefPlayerConfigBase: the video player part of an ad network's config.
package com.appharbr.sdk.configuration.model.adnetworks.player;

import java.util.ArrayList;
import java.util.List;

public class RefPlayerConfigBase {
    /** The package names the ad's player view classes start with. */
    public List<String> playerViewPackageKeys = new ArrayList<>();

    public List<String> getPlayerViewPackageKeys() { return playerViewPackageKeys; }
}
