// Stand-in for Firebase Remote Config's settings (fetch timeout and minimum fetch interval; see FirebaseRemoteConfig).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setFetchTimeoutInSeconds(long seconds) { return this; }
        public Builder setMinimumFetchIntervalInSeconds(long seconds) { return this; }
        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(); }
    }
}
