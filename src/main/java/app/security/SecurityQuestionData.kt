/*
 * Immutable pair of a security question text and its answer text.
 */
package app.security

data class SecurityQuestionData(val question: String, val answer: String)
