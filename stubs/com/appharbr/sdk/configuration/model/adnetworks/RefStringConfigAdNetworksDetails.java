// Stand-in for AppHarbr SDK's RefStringConfigAdNetworksDetails: a reflection path to a string field.
package com.appharbr.sdk.configuration.model.adnetworks;

public class RefStringConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
}
