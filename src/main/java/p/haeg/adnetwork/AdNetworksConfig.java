/*
 * Gson model of an ad network's config. Each field is mapped from the JSON key in its
 * SerializedName, and each getter simply returns its field. Because the class has an implicit
 * no-arg constructor, Gson runs the field initializers, so keys missing from the JSON leave
 * adapters as an empty list and the reference-typed fields as null.
 */
package p.haeg.adnetwork;

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import java.util.List;

public class AdNetworksConfig {

        @com.google.gson.annotations.SerializedName("adapters")
        public final List<String> adapters = java.util.Collections.emptyList();
        @com.google.gson.annotations.SerializedName("ad_uuid_regex_list")
        public final List<RefStringConfigAdNetworksDetails> adUuidRegexList = (List<RefStringConfigAdNetworksDetails>) (List) this.adapters;
        @com.google.gson.annotations.SerializedName("ad_uuid")
        public RefGenericConfigAdNetworksDetails adUuid;
        @com.google.gson.annotations.SerializedName("p_uuid")
        public RefGenericConfigAdNetworksDetails pUuid;
        @com.google.gson.annotations.SerializedName("ad_data")
        public RefJsonConfigAdNetworksDetails adData;
        @com.google.gson.annotations.SerializedName("p_data")
        public RefGenericConfigAdNetworksDetails pData;
        @com.google.gson.annotations.SerializedName("wv")
        public RefGenericConfigAdNetworksDetails webViewConfig;
        @com.google.gson.annotations.SerializedName("a_dialog")
        public RefGenericConfigAdNetworksDetails adDialogConfig;
        @com.google.gson.annotations.SerializedName("adpc")
        public RefDynamicPollerConfigAdNetworksDetails adPollerConfig;

        /**
         * Returns null when the JSON had no adpc key. The other getters behave the same way for
         * their keys.
         */
        public final RefDynamicPollerConfigAdNetworksDetails getAdPollerConfig() {
                return this.adPollerConfig;
        }

        public final RefJsonConfigAdNetworksDetails getAdData() {
                return this.adData;
        }

        public final RefGenericConfigAdNetworksDetails getAdUuid() {
                return this.adUuid;
        }

        public final List<String> getAdapters() {
                return this.adapters;
        }

        public final RefGenericConfigAdNetworksDetails getAdDialogConfig() {
                return this.adDialogConfig;
        }

        public final RefGenericConfigAdNetworksDetails getPData() {
                return this.pData;
        }

        public final RefGenericConfigAdNetworksDetails getPUuid() {
                return this.pUuid;
        }

        public final RefGenericConfigAdNetworksDetails getWebViewConfig() {
                return this.webViewConfig;
        }
}
