// Stand-in for Firebase Remote Config (not served; firebase-perf drags firebase-config 21.5.0 onto the class
// path, which this shadows so that no FirebaseApp is needed): one in-process backend. SERVER holds the values
// "published" on this machine; fetchAndActivate() makes them active. Keys with neither an active nor a
// default value read as static (source 0) empty values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    public static final Map<String, String> SERVER = new ConcurrentHashMap<>();
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> active = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return Tasks.forResult(null); }

    public Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(SERVER);
        active.clear();
        active.putAll(SERVER);
        return Tasks.forResult(changed);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String value = active.get(key);
        if (value != null) return new Value(value, VALUE_SOURCE_REMOTE);
        value = defaults.get(key);
        if (value != null) return new Value(value, VALUE_SOURCE_DEFAULT);
        return new Value("", VALUE_SOURCE_STATIC);
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) { this.value = value; this.source = source; }

        @Override public int getSource() { return source; }
        @Override public String asString() { return value; }
        @Override public byte[] asByteArray() { return value.getBytes(); }
        @Override public boolean asBoolean() { return value.trim().matches("(?i)1|true|t|yes|y|on"); }

        @Override public long asLong() {
            try { return Long.parseLong(value.trim()); } catch (NumberFormatException e) { return 0L; }
        }

        @Override public double asDouble() {
            try { return Double.parseDouble(value.trim()); } catch (NumberFormatException e) { return 0.0; }
        }
    }
}
