package consent

// Log tag owner for the privacy terms dialog.
object PrivacyTermsDialog
