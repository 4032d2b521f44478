package app.services

/** A module object of the DI graph; [kind] tells the instances apart. */
class ModuleHost(@JvmField val kind: Int)
