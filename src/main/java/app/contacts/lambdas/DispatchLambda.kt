/*
 * One function object does several unrelated jobs, picked by kind: setting navigation options,
 * settling a pending future, running SQL on a callback database, mapping cursor rows, binding
 * query parameters, rewriting a vault contact, loading an avatar, removing a posted callback,
 * cancelling a job, releasing a lock, and re-running a query under a lock. The Any? invoke casts
 * its argument and hands the Throwable kinds to the Throwable overload, the database kinds to
 * execute and the binding kinds to bind. target and payload hold whatever the chosen kind needs.
 * The updateContact extension runs kind 7 inside one transaction.
 */
package app.contacts.lambdas

import android.net.Uri
import android.widget.ImageView
import calculator.vault.hide.app.lock.photos.free.R
import app.chat.room.MessageAdapter
import collections.SequenceHelpers
import app.contact.model.EmailContact
import app.contact.model.PhoneContact
import app.contact.model.VaultContactDetail
import app.converter.ContactCategory
import vault.data.VaultDataSourceImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement as StatementBinder
import flowcontrol.AbortException
import flows.Collector
import futures.PendingHolder
import app.contacts.lambdas.NavGraphs as ComponentInterface
import handlers.ViewPoster
import images.MessageQuery
import io.SyncedResource
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import jobs.ValueSource
import kotlin.jvm.internal.Lambda
import locks.OwnerLock
import app.db.driver.Statement
import sqlite.SqlCallbackDb
import app.database.TransactionScope
import app.vault.ContactsListener as AffectedQueries
import app.vault.ContactInsertBinder as ContactBinder
import app.vault.ContactPersonQuery
import app.vault.ContactQueries
import app.vault.IdentityMapper
import app.vault.FilesAllQuery
import app.vault.FilesByFolderAndCategoryQuery
import app.vault.LongBinder as PersonIdBinder
import app.vault.VaultFileQueries
import app.vault.VaultQueries

class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Each cast assumes that target, payload and p1 fit the kind, and a mismatch throws
     * ClassCastException; kinds 12 and above take the last branch.
     */
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val builder = p1 as OptionsBuilder
            val animDefaults = NavLambdas.animDefaults
            // Enter and exit start at -1, so any value the defaults block leaves alone is copied
            // into the options as -1.
            val pop = NavPopBuilder()
            pop.enter = -1
            pop.exit = -1
            animDefaults.invoke(pop)
            builder.options.apply {
                enterAnim = pop.enter
                exitAnim = pop.exit
                popEnterAnim = -1
                popExitAnim = -1
            }
            val node = target as Destination
            if (node is DestinationGraph) {
                val holder = payload as LoaderHolder
                var found = false
                // Walks the sequence that starts at the graph and steps with NavLambdas.parentOf,
                // stopping at the first element equal to the current destination's parent.
                val iterator = SequenceHelpers.generate(node, NavLambdas.parentOf).iterator()
                while (iterator.hasNext()) {
                    val current = iterator.next()
                    if (current == holder.current()?.parent) {
                        found = true
                        break
                    }
                }
                // Pop up to the graph's start destination unless the current destination's parent lies in the graph's hierarchy.
                if (!found) {
                    val graphId = ComponentInterface.resolve(holder.id()).id
                    builder.popUpToId = graphId
                    val popUpTo = PopBuilder()
                    NavLambdas.popUpToDefaults.invoke(popUpTo)
                    // Only inclusive is read from the pop-up defaults, while popUpToId comes from
                    // the resolved id.
                    builder.popUpToInclusive = popUpTo.inclusive
                }
            }
            Unit
        }

        // The Throwable overload returns Unit, which becomes this branch's result.
        1 -> this(p1 as Throwable?)

        2, 3 -> execute(p1 as SqlCallbackDb)

        4 -> {
            val cursor = p1 as SqlCursor
            // Column 0 is passed to the mapper as it is and column 1 is decoded by the row type
            // adapter; a null in either column throws NullPointerException through the !!
            // operator.
            val mapper = target as (Any?, Any?) -> Any?
            val first = cursor.getString(0)!!
            val adapter = (payload as ContactQueries).database.contactRowAdapter.typeAdapter
            val second = cursor.getString(1)!!
            mapper(first, adapter.decode(second))
        }

        5, 6 -> {
            bind(p1 as StatementBinder)
            Unit
        }

        7 -> {
            p1 as TransactionScope
            val contact = target as VaultContactDetail
            val personId = contact.id
            val ds = payload as VaultDataSourceImpl
            val contacts = (ds.vault as VaultQueries).contacts
            // Existence is checked first, so a missing person throws before any UPDATE or DELETE
            // runs, and the transaction writes nothing.
            if (!(ContactPersonQuery(contacts, personId, IdentityMapper.INSTANCE, 2).executeAsOne() as Boolean)) {
                throw RuntimeException("Contact person with id $personId doesn't exist!")
            }
            val updated = (ds.vault as VaultQueries).contacts
            // The identifier given to execute is passed again to notifyQueries for the same
            // statement.
            updated.driver.execute(1911916723, "UPDATE vaultContactPerson\nSET name = ?, relationship = ?\nWHERE id = ?", ContactBinder(personId, contact.name, contact.relationship, 1))
            updated.notifyQueries(1911916723, AffectedQueries(updated, 4))
            val rows = (ds.vault as VaultQueries).contacts
            // All rows are deleted and then reinserted from contact.contacts, so the stored rows
            // match the list; an empty list leaves the person with no rows.
            rows.driver.execute(-749684782, "DELETE FROM vaultContactRow\nWHERE personId = ?", PersonIdBinder(personId, 0))
            rows.notifyQueries(-749684782, AffectedQueries(rows, 2))
            // Each entry becomes a value and category pair; an entry that is neither an email nor
            // a phone throws, which aborts the whole transaction.
            contact.contacts.forEach { entry ->
                val value = when (entry) {
                    is EmailContact -> entry.email to ContactCategory.EMAIL
                    is PhoneContact -> entry.phone to ContactCategory.PHONE
                    else -> throw androidx.datastore.preferences.protobuf.r1_2(0, 0)
                }
                (ds.vault as VaultQueries).contacts.insert(personId, value.first, value.second)
            }
            Unit
        }

        8 -> {
            val url = (p1 as Uri).toString()
            val request = (target as MessageAdapter).imageLoader.load(url)
            // The placeholder resource is set before into, so the request carries it.
            request.placeholderRes = R.drawable.ic_placeholder_avatar
            request.into(payload as ImageView)
            Unit
        }

        9, 10, 11 -> this(p1 as Throwable?)
        else -> {
            p1 as IOException
            val lock = target as SyncedResource
            val query = payload as MessageQuery
            // The query runs while holding target's monitor, so it cannot overlap other blocks
            // synchronized on that object; the IOException itself is not used.
            synchronized(lock) {
                query.execute()
            }
            Unit
        }
    }

    operator fun invoke(p1: Throwable?) {
        // Kind 9 drops pending posts of the payload runnable from the view, kind 10 cancels the
        // job, and any other kind releases the OwnerLock with payload as owner.
        when (kind) {
            // Kind 1 settles the holder's task by outcome: a cancellation cancels it, another
            // throwable fails it, and null completes it with payload's value. Every path sets
            // cancelled, but tag, task and cancelFuture are cleared only when the delegate call
            // returns true.
            1 -> if (p1 is CancellationException) (target as PendingHolder).also {
                it.cancelled = true
                it.task?.takeIf { task -> task.delegate.cancel(true) }?.let { _ ->
                    it.tag = null
                    it.task = null
                    it.cancelFuture = null
                }
            } else if (p1 != null) (target as PendingHolder).also {
                it.cancelled = true
                it.task?.takeIf { task -> task.delegate.setException(p1) }?.let { _ ->
                    it.tag = null
                    it.task = null
                    it.cancelFuture = null
                }
            } else (target as PendingHolder).also {
                // value() is read before the task is checked, so it runs even when no task
                // remains.
                val v = (payload as ValueSource).value()
                it.cancelled = true
                it.task?.takeIf { task -> task.delegate.set(v) }?.let { _ ->
                    it.tag = null
                    it.task = null
                    it.cancelFuture = null
                }
            }

            9 -> (target as ViewPoster).view.removeCallbacks(payload as Runnable)
            10 -> {
                val job = target as Job
                // The isActive check skips a job that has already finished or is already
                // cancelling, so that job keeps its earlier outcome.
                if (job.isActive) {
                    job.cancel(AbortException(payload as Collector))
                }
            }
            else -> (target as OwnerLock).unlock(payload)
        }
    }

    fun execute(db: SqlCallbackDb): Any? {
        when (kind) {
            // Kind 2 runs the SQL text in target with payload as bind arguments and returns null
            // because nothing is read back.
            2 -> {
                db.execSql(target as String, payload as Array<out Any?>?)
                return null
            }
            else -> {
                target as Statement
                db.query(null)
                throw NullPointerException()
            }
        }
    }

    fun bind(statement: StatementBinder) {
        when (kind) {
            // Kind 5 binds the encoded category as parameter 1. Kind 6 binds the folder id at 1
            // and the encoded category at 2, since bind indexes start at 1.
            5 -> statement.bindString(1, (target as VaultFileQueries).database.vaultFileAdapter.categoryAdapter.encode((payload as FilesAllQuery).category))
            else -> (target as FilesByFolderAndCategoryQuery).let {
                statement.bindLong(1, it.folderId)
                statement.bindString(2, (payload as VaultFileQueries).database.vaultFileAdapter.categoryAdapter.encode(it.category))
            }
        }
    }
}

/** ContentVault's contact update: kind 7's statements in one transaction. */
fun vault.data.ContentVault.updateContact(contact: VaultContactDetail) {
    val dataSource = this as VaultDataSourceImpl
    // The transaction is the receiver of the block and reaches kind 7 as p1; an exception thrown
    // inside rolls back every statement.
    dataSource.database.transactionWithResult<Unit> { DispatchLambda(7, contact, dataSource)(this) }
}
