// Stand-in for Criteo's CDB request model (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.model;

public class CdbRequest {
    public CdbRequest(String id, Publisher publisher, User user, String sdkVersion, int profileId, Object gdprData,
            java.util.List<CdbRequestSlot> slots, CdbRegs regs) {}
}
