package app.contacts3

/** What a tap on a contact row asks for: call, SMS, email or copy. */
sealed class ContactAction
