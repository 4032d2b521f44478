package app.registry

/** A module object of the DI graph; [kind] tells the instances apart. */
class AppRegistry(@JvmField val kind: Int)
