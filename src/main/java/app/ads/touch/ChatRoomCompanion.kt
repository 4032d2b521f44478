package app.ads.touch

/** A module object of the DI graph; [kind] tells the instances apart. */
class ChatRoomCompanion(@JvmField val kind: Int)
