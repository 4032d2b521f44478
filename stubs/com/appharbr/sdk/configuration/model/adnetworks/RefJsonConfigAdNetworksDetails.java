// Stand-in for AppHarbr SDK's RefJsonConfigAdNetworksDetails: a reflection path to a JSON field.
package com.appharbr.sdk.configuration.model.adnetworks;

public class RefJsonConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
}
