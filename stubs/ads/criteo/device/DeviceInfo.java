// Stand-in for a Criteo SDK internal (device and connection facts) (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package ads.criteo.device;

public class DeviceInfo {
    public static class Logger { public void debug(String message, Throwable throwable) {} }
    public static class ConnectionInfo { public android.content.Context context; public Logger logger = new Logger(); }
    public static class DeviceUtil { public com.criteo.publisher.model.AdSize getCurrentScreenSize() { return new com.criteo.publisher.model.AdSize(0, 0); } }
    public static class ScreenInfo { public DeviceUtil deviceUtil = new DeviceUtil(); }
    public static class Session { public long c = System.currentTimeMillis(); }

    public ConnectionInfo connectionInfo = new ConnectionInfo();
    public ScreenInfo screenInfo = new ScreenInfo();
    public Session session = new Session();

    public android.graphics.Point screenSize() { return new android.graphics.Point(); }

    public static java.util.List<java.util.Locale> locales() { return java.util.Collections.singletonList(java.util.Locale.getDefault()); }
}
