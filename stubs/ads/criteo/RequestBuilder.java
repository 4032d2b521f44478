// Stand-in for a Criteo SDK internal (the CDB request factory and its inputs) (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package ads.criteo;

public class RequestBuilder {
    public static class UserData { public java.util.Map<String, Object> data = java.util.Collections.emptyMap(); }
    public static class UserDataRef { public java.util.concurrent.atomic.AtomicReference<UserData> valueRef = new java.util.concurrent.atomic.AtomicReference<>(new UserData()); }
    public static class Gdpr { public Object data() { return null; } }
    public static class Consent {
        public android.content.SharedPreferences storage;
        public Gdpr gdpr = new Gdpr();
        public Object regs;
    }
    public static class DeviceId { public String deviceId; }
    public static class DeviceIdProvider { public DeviceId fetch() { return new DeviceId(); } }
    public static class ImpressionIds { public String next() { return java.util.UUID.randomUUID().toString(); } }
    public static class Integration { public int profileId; }
    public static class IntegrationRegistry { public Integration currentIntegration() { return new Integration(); } }
    public static class RemoteConfig { public Boolean mraid1; public Boolean mraid2; }
    public static class Config { public RemoteConfig remoteConfig = new RemoteConfig(); }
    public static class TokenProvider { public java.util.concurrent.Future<String> provide() { return java.util.concurrent.CompletableFuture.completedFuture(""); } }

    public android.content.Context context;
    public String publisherId;
    public ads.criteo.device.DeviceInfo deviceInfo;
    public UserDataRef userDataRef = new UserDataRef();
    public Consent consent = new Consent();
    public DeviceIdProvider deviceIdProvider = new DeviceIdProvider();
    public ImpressionIds impressionIds = new ImpressionIds();
    public IntegrationRegistry integrationRegistry = new IntegrationRegistry();
    public Config config = new Config();
    public TokenProvider tokenProvider = new TokenProvider();

    @SafeVarargs
    public static java.util.Map<String, Object> mergeMaps(java.util.Map<String, ?>... maps) {
        java.util.Map<String, Object> merged = new java.util.HashMap<>();
        for (java.util.Map<String, ?> map : maps) merged.putAll(map);
        return merged;
    }
}
