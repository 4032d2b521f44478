// Stand-in for IronSource's AdData (the server data handed to a network adapter); the Unity interstitial reads getServerData.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdData {
    private final String serverData;

    public AdData(String serverData) {
        this.serverData = serverData;
    }

    public String getServerData() { return serverData; }
}
