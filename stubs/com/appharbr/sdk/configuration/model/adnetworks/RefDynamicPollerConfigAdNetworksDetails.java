// Stand-in for AppHarbr SDK's RefDynamicPollerConfigAdNetworksDetails: polling delays for a field that appears late.
package com.appharbr.sdk.configuration.model.adnetworks;

public class RefDynamicPollerConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
    public long initialDelayMS = 100;
    public long timeoutMS = 5000;
    public float delayMultiplayer = 2f;

    public long getInitialDelayMS() { return initialDelayMS; }

    public long getTimeoutMS() { return timeoutMS; }

    public float getDelayMultiplayer() { return delayMultiplayer; }
}
