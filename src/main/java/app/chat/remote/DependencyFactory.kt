package app.chat.remote

import bi.e_2
import gi.NodePath
import gi.RepoFactory
import app.ads.device.DatabaseLocator
import io.LoadingDialogs

class DependencyFactory : Function0<Any> {
    companion object {
        val ioFactory = DependencyFactory()
        val databaseFactory = DependencyFactory()
    }

    override fun invoke(): Any = when (this) {
        ioFactory -> LoadingDialogs.firebaseAuth()
        else -> {
            val database = DatabaseLocator.database()
            // The repo is created lazily on first use.
            synchronized(database) {
                if (database.repo == null) {
                    database.repo = RepoFactory.create(database.info, database.config)
                }
            }
            e_2(database.repo, NodePath.ROOT)
        }
    }
}
