package permissions

/** Where a runtime permission stands: granted, denied but askable, or denied for good. */
enum class PermissionState {
    GRANTED, DENIED_ASK_AGAIN, DENIED_PERMANENTLY
}
