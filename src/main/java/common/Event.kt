package common

/** The chat's single-use event wrapper, under the name the rooms list uses. */
typealias Event<T> = app.adapter.RoomResource<T>
