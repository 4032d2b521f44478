// A delayed step of the bridge: 0 = no answer on the port yet, so signal the page ready; 1 = retry opening the port.
package p.haeg.adnetwork;

public final class BridgeTask implements SafeTaskRunner.Task2<Object> {
    private final WebBridge bridge;
    private final int kind;

    public BridgeTask(WebBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) WebBridge.runPrimaryTask(bridge);
        else WebBridge.runSecondaryTask(bridge);
    }
}
