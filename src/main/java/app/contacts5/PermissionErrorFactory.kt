/*
 * Supplies PermissionDeniedException instances by kind: kind 0 gives the READ_CONTACTS message,
 * and any other kind gives the WRITE_CONTACTS one. The companion holds one shared factory for each
 * kind.
 */
package app.contacts5

import app.permission.PermissionDeniedException

class PermissionErrorFactory(val kind: Int) : () -> PermissionDeniedException {
    /**
     * Each call builds a fresh exception.
     */
    override fun invoke(): PermissionDeniedException {
        return when (kind) {
            0 -> PermissionDeniedException("Permission READ_CONTACTS is required")
            else -> PermissionDeniedException("Permission WRITE_CONTACTS is required")
        }
    }

    companion object {
        val readPermission: PermissionErrorFactory = PermissionErrorFactory(0)
        val writePermission: PermissionErrorFactory = PermissionErrorFactory(1)
    }
}
