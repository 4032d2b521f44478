package ads

import com.amazon.device.ads.SlotGroup

// An Amazon APS ad slot, by UUID.
class AdSlot(val uuid: String)

// Builds Amazon APS slot groups.
object AdSlotGroups {
    fun create(groupName: String, adSlots: List<AdSlot>) = SlotGroup(groupName).apply { adSlots.forEach { addSlot(it.uuid) } }
}
