package app.base

/** Whether a room action is switched on (a room's notifications). */
fun interface RoomActionContext {
    fun isEnabled(): Boolean?
}
