package ads

// Log tag owner for network consent messages.
object ConsentLogger
