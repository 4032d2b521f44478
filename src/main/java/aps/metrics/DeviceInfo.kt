/*
 * Holds optional device attributes that all default to null; data-class equality and hashing
 * compare all five.
 */
package aps.metrics

data class DeviceInfo(val platformCategory: String? = null, val screenSize: String? = null, val deviceType: String? = null, val connectionType: String? = null, val platformCategoryVersion: String? = null) {
    override fun toString(): String {
        return "ApsMetricsDeviceInfo(platformCategory=$platformCategory, screenSize=$screenSize, deviceType=$deviceType, connectionType=$connectionType, platformCategoryVersion=$platformCategoryVersion)"
    }
}
