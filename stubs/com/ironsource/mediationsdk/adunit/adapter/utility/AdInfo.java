// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private String instanceName;
    private String adNetwork;

    public AdInfo(Object... args) {}

    public String getInstanceName() { return instanceName; }

    public String getAdNetwork() { return adNetwork; }
}
