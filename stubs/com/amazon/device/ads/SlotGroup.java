// Stand-in for Amazon Publisher Services' slot group (a named list of slot UUIDs).
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

public class SlotGroup {
    private final String name;
    private final List<String> slotUuids = new ArrayList<>();

    public SlotGroup(String name) { this.name = name; }

    public String getName() { return name; }
    public void addSlot(String slotUuid) { slotUuids.add(slotUuid); }
}
