package app.chats.flow

/** The outcome of signing in to the chat. */
sealed class SignInState

class SignedIn : SignInState()

class SignInFailed : SignInState()
