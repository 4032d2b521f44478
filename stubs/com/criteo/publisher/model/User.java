// Stand-in for Criteo's CDB request model (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.model;

public class User {
    public User(String deviceId, String uspIab, String uspOptout, java.util.Map<String, Object> ext) {}
}
