/*
 * Holds one session identifier string as an immutable value.
 */
package app.sessions

data class SessionDetails(
    val sessionId: String,
)
