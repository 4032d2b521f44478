// Stand-in for Criteo's LoggerFactory (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package logging;

public class LoggerFactory {
    public static SdkLogger getLogger(Class<?> klass) { return new SdkLogger(klass, java.util.Collections.emptyList()); }
}
