// Stand-in for AppHarbr SDK's RefJsonConfigAdNetworksDetails: a reflection path to a JSON field.
package com.appharbr.sdk.configuration.model.adnetworks;

import java.util.List;

public class RefJsonConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
    /** The name the JSON is held under, the nested objects down to the wanted one, and the wanted field. */
    public String me;
    public List<String> keys;
    public String value;

    public String getMe() { return me; }

    public List<String> getKeys() { return keys; }

    public String getValue() { return value; }
}
