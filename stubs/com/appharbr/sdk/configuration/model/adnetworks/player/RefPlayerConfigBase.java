// Stand-in for AppHarbr SDK's RefPlayerConfigBase: the video player part of an ad network's config.
package com.appharbr.sdk.configuration.model.adnetworks.player;

public class RefPlayerConfigBase {
}
