/*
 * Hands out Firebase singletons on demand. The ioFactory instance returns the auth object, and any
 * other instance returns the database root reference.
 */
package app.chat.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

class DependencyFactory : Function0<Any> {
    companion object {
        val ioFactory = DependencyFactory()
        val databaseFactory = DependencyFactory()
    }

    override fun invoke(): Any = when (this) {
        ioFactory -> FirebaseAuth.getInstance()
        else -> FirebaseDatabase.getInstance().reference
    }
}
