package app.analytics.model

// The screens whose opening is reported to analytics.
enum class ScreenType { FOLDERS, FOLDER_DETAIL, NOTES, CONTACTS, SETTINGS, CHATS }
