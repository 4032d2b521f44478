// Stand-in for Firebase Remote Config's value (see FirebaseRemoteConfig).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    int getSource();
    String asString();
    byte[] asByteArray();
    boolean asBoolean();
    long asLong();
    double asDouble();
}
