package app.context

import android.content.Context

/** The application-context module of the DI graph. */
class ContextHolder(@JvmField val context: Context)
