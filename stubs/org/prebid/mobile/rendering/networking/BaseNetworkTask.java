// Stand-in for Prebid Mobile's BaseNetworkTask (the engine only looks it up by type).
package org.prebid.mobile.rendering.networking;

public class BaseNetworkTask {
}
