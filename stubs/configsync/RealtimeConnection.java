// Stand-in for a Firebase Remote Config internal (the realtime update stream) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package configsync;

import com.google.firebase.FirebaseOptions;

public class RealtimeConnection {
    public static final java.util.regex.Pattern PROJECT_NUMBER_PATTERN = java.util.regex.Pattern.compile("^[^:]+:([0-9]+):(android|ios|web):([0-9a-f]+)");

    public static class App {
        public FirebaseOptions options;

        public void checkNotDeleted() {}
    }

    public String namespace;
    public App firebaseApp;

    public void configureConnection(java.net.HttpURLConnection connection, String installationId, String token) {}
}
