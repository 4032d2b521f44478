/*
 * Data class wrapping a UserFirebaseDBModel as a FlowOp, compared by value.
 */
package app.chats.flow

import com.garlano.chats.domain.UserFirebaseDBModel

data class AddUserFlowOp(
    val userFirebaseDBModel: UserFirebaseDBModel
) : FlowOp()
