package l1

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.di.LoadVaultFilesBlock
import javax.inject.Provider

/** WorkerFactory that builds each worker class through its assisted factory's provider, keyed by class name. */
class MappedWorkerFactory(private val factories: Map<String, Any>) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        val provider = factories[workerClassName] as Provider<*>? ?: return null
        return (provider.get() as LoadVaultFilesBlock).create(appContext, workerParameters)
    }
}
