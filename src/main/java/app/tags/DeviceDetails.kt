package app.tags

/** A device's maker, market name, codename and model (the support mail names the device with it). */
class DeviceDetails(
    var manufacturer: String? = null,
    var marketName: String? = null,
    var codename: String? = null,
    var model: String? = null
)
