package app.settings3

import util.AppUtils

abstract class Setting {
    abstract fun isEnabled(): Boolean
    abstract fun getLabel(): String?
    open operator fun contains(key: AppUtils): Boolean {
        // By default no key is contained; subclasses override this to report membership.
        return false
    }

    abstract fun getScore(): Double?
}
