// Stand-in for an Amazon APS internal (its metrics log and device/SDK data) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package telemetry;

public final class Telemetry {
    public static final class Device {
        public String pcv;
        public String pc;
        public String ds;
        public String dt;
        public String ct;
    }

    public static final class Sdk {
        public String cv;
    }

    public static Device deviceInfo = new Device();
    public static Sdk sdkInfo = new Sdk();
    public static String appVersion;

    public static void log(int level, int type, String message, Throwable error) {
        android.util.Log.w("Telemetry", message, error);
    }
}
