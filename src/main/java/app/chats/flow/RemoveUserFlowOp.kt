/*
 * Data class wrapping a user id string as a FlowOp, compared by value.
 */
package app.chats.flow

data class RemoveUserFlowOp(val userId: String) : FlowOp()
