// Stand-in for Amazon APS DTBAdSize (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.amazon.device.ads;

public class DTBAdSize {
    private final String slotUUID;

    public DTBAdSize(String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public String getSlotUUID() {
        return slotUUID;
    }
}
