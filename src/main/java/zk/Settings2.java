/*
 * Lazily creates one shared Settings2 under a lock and builds a default Config from fixed values.
 */
package zk;

import ud.Config;

public final class Settings2 {

    public static final Object lock = new Object();

    public static Settings2 instance;

    public static Settings2 getInstance() {
        synchronized (lock) {
            if(instance==null) {
                instance = new Settings2();
            }
        }
        return instance;
    }

    public static Config createDefaultConfig() {
        // Config receives these in the order code, layers, seconds per layer, layer-zero delay,
        // which here is 1, 0, 6 and 2.
        int code = Integer.parseInt("1");
        int layers = Integer.parseInt("0");
        int secondsPerLayer = Integer.parseInt("6");
        int layerZeroDelaySeconds = 2;
        return new Config(code, layers, secondsPerLayer, layerZeroDelaySeconds);
    }
}
