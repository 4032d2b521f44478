// Stands in for an ad SDK's retry-layer settings class (library internal, named ud.Config by R8): four numbers.
package ud;

public final class Config {
    public final int code;
    public final int layers;
    public final int secondsPerLayer;
    public final int layerZeroDelaySeconds;

    public Config(int code, int layers, int secondsPerLayer, int layerZeroDelaySeconds) {
        this.code = code;
        this.layers = layers;
        this.secondsPerLayer = secondsPerLayer;
        this.layerZeroDelaySeconds = layerZeroDelaySeconds;
    }
}
