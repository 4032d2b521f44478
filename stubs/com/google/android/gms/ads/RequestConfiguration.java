// Stand-in for Google Mobile Ads' RequestConfiguration (test device ids only).
package com.google.android.gms.ads;

import java.util.List;

/**
 * Holds only test device ids, while the SDK's configuration also carries child-directed and
 * content-rating settings.
 */
public class RequestConfiguration {
    private final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) { this.testDeviceIds = testDeviceIds; }

    public List<String> getTestDeviceIds() { return testDeviceIds; }

    public Builder toBuilder() { return new Builder().setTestDeviceIds(testDeviceIds); }

    public static class Builder {
        private List<String> testDeviceIds = java.util.Collections.emptyList();

        public Builder setTestDeviceIds(List<String> ids) { testDeviceIds = ids; return this; }

        public RequestConfiguration build() { return new RequestConfiguration(testDeviceIds); }
    }
}
