// Stand-in for Prebid Mobile's BaseNetworkTask: the engine looks it up by type and reads its response string.
package org.prebid.mobile.rendering.networking;

public class BaseNetworkTask {
    public String responseString;
}
