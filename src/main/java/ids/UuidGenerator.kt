package ids

/** Makes random unique ids (UUIDs). */
class UuidGenerator {
    companion object {
        @JvmStatic
        fun create() = UuidGenerator()
    }
}
