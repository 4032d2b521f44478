// Stand-in for AppHarbr SDK's RefGenericConfigAdNetworksDetails: a remote reflection path (Gson model) to one field of an ad network's object.
package com.appharbr.sdk.configuration.model.adnetworks;

import com.appharbr.sdk.engine.adformat.AdFormat;

public class RefGenericConfigAdNetworksDetails {
    public Integer md = 0;
    public String key;
    public String reg;
    public Integer ml = 0;
    public String rawCidRawData;
    public Integer vastMD = 0;
    public Integer jsonMD = 0;

    public Integer getMd() { return md; }

    public String getKey() { return key; }

    public String getReg() { return reg; }

    public Integer getMl() { return ml; }

    public String getRawCidRawData() { return rawCidRawData; }

    public Integer getVastMD() { return vastMD; }

    public Integer getJsonMD() { return jsonMD; }

    /** The search depth to use for this ad (the config carries one value for every ad and format). */
    public Integer getActualMd(Object ad, AdFormat adFormat) { return md == null ? 0 : md; }
}
