/*
 * Routes one argument to one of many small callbacks, chosen by caseIndex and working on the
 * single captured object. invoke(Any?) handles most cases inline and hands the rest to four
 * helpers: describe for value-to-text, bindArguments for SQL parameters, onPermissionResults for
 * permission maps, and invoke(Throwable?) for completion handlers. The caseIndex is fixed at
 * construction, so each instance always runs the same branch. Each branch casts captured to the
 * type that branch expects. A mismatched pair of captured and caseIndex fails with a
 * ClassCastException on first use.
 */
package app.vault.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.navigation.NavDeepLink
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import logging.ErrorFormatter
import logging.LogFactory
import ui.showToast

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderAction as MoveToFolderResult
import com.garlano.calculatorvault.screens.main.common.storagepermissions.StoragePermissionsFragment
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog
import com.garlano.calculatorvault.screens.main.listcontacts.detail.ContactDetailFragment
import com.garlano.calculatorvault.screens.main.listcontacts.newcontact.ContactNewFragment
import com.garlano.chats.screens.main.chat.image.ImageDetailActivity
import com.garlano.chats.screens.main.chat.video.VideoDetailActivity
import com.google.android.exoplayer2.ui.PlayerView

import app.contacts3.CallNumberAction as CallNumber
import app.contacts3.CopyToClipboardAction as CopyToClipboard
import app.contacts3.SendEmailAction as SendEmail
import app.contacts3.SendSmsAction as SendSms

import folder.create.FolderCreationCancelled as FolderPickCancelled
import folder.create.FolderCreated as FolderPicked

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda


import app.media.StoragePermissions as StorageAccess
import androidx.fragment.app.setFragmentResult

import queries.ContactQuery
import queries.FolderQuery
import queries.ItemQuery

import records.RecordRow

/* compiled from multiple lambdas with just different work; caseIndex picks the body */
class MultiActionLambda(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Branches that produce a value return it directly; side-effect branches return Unit. Indices
     * with no inline branch fall to the last branch, which forwards to invoke(Throwable?).
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        1 -> {
            val entry = p1 as Map.Entry<*, *>
            @Suppress("UNCHECKED_CAST")
            val captured = captured as Iterable<String?>
            // Yields true when the view's transition name is one of the captured names. A view
            // without a transition name matches only if the captured names include null.
            captured.contains(ViewCompat.getTransitionName(entry.value as View))
        }
        2 -> {
            val key = p1 as String
            val deepLink = captured as NavDeepLink
            // The result is true only when key is absent from the deep link's argument names, the
            // {placeholders} of its pattern; a key of "id" with path names ["id"] gives false.
            val names = Regex("\\{(.+?)\\}").findAll(deepLink.uriPattern ?: "").map { it.groupValues[1] }.toList()
            !names.contains(key)
        }
        3 -> {
            val entry = p1 as androidx.navigation.NavBackStackEntry
            r0.p_2(1, captured as androidx.navigation.fragment.FragmentNavigator, entry)
        }
        5, 6, 7, 8, 9, 10, 11, 12 -> {
            // Indices 5 through 12 share a single entry point; bindArguments then chooses which
            // parameters to bind from the same caseIndex.
            bindArguments(p1 as com.squareup.sqldelight.db.SqlPreparedStatement)
            Unit
        }
        13 -> {
            val remoteConfigFetchedNewValues = p1 as Boolean?

            val logger = logging.LogFactory.logger
            // The tag comes from captured, so captured must be non-null here. The message is built
            // only when level 2 is loggable.
            if (logger.isLoggable(2)) {
                logger.log(2, logging.ErrorFormatter.tagOf(captured!!), "Remote config fetched new values? $remoteConfigFetchedNewValues")
            }
            Unit
        }
        14 -> {
            val activity = captured as PasswordCalculatorActivity

            val p = activity.presenter

            val isFakeVault = activity.isFakeVault

            val cal = p.view as PasswordCalculatorActivity

            // In a real vault, finishAffinity closes every activity of the task below this one as
            // well. In a fake vault, only this activity is finished.
            when {
                !isFakeVault -> cal.finishAffinity()
                else -> cal.finish()
            }

            Unit
        }
        15 -> {
            val selectedFolder = p1

            // Only a FolderPicked result posts the folder id under key "data", and the dialog is
            // dismissed only after the result is set. A cancellation or any other value does
            // nothing.
            if (selectedFolder != FolderPickCancelled && selectedFolder is FolderPicked) {
                val presenter = (captured as MoveToFolderFragment).presenter
                val fragment = presenter.view as MoveToFolderFragment
                fragment.setFragmentResult(
                    "MoveToFolder_FolderId",
                    androidx.core.os.bundleOf(Pair("data", MoveToFolderResult(selectedFolder.folderId)))
                )
                fragment.dismiss()
            }
            Unit
        }
        16, 17 -> {
            onPermissionResults(p1 as Map<*, *>)
            Unit
        }
        18 -> {
            val captured = captured as ContactDetailFragment

            when (val action = p1) {
                is CallNumber -> {
                    val presenter = captured.presenter
                    val phone = action.phone
                    val context = (presenter.view as ContactDetailFragment).requireActivity()
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    dialIntent.data = Uri.parse("tel:$phone")
                    // An intent starts only when an app can resolve it, so devices without a
                    // dialer, SMS or mail app just do nothing.
                    if (dialIntent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(dialIntent)
                    }
                }
                is SendSms -> {
                    val presenter = captured.presenter
                    val phone = action.phone
                    val context = (presenter.view as ContactDetailFragment).requireActivity()
                    val textIntent = Intent(Intent.ACTION_SENDTO)
                    textIntent.data = Uri.parse("smsto:$phone")
                    textIntent.putExtra("sms_body", "")
                    if (textIntent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(textIntent)
                    }
                }
                is CopyToClipboard -> {
                    val presenter = captured.presenter
                    val text = action.data
                    val fragment = presenter.view as ContactDetailFragment
                    fragment.showToast(fragment.getString(R.string.TRANS_COPIED_TO_CLIPBOARD))
                    val clipboard = fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The copied text is used as both the clip label and its content.
                    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
                }
                is SendEmail -> {
                    val presenter = captured.presenter
                    val email = action.email
                    val context = (presenter.view as ContactDetailFragment).requireActivity()
                    val mailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                    mailIntent.putExtra(Intent.EXTRA_TEXT, "")
                    if (mailIntent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(mailIntent)
                    }
                }
            }

            Unit
        }
        19 -> {
            val pos = (p1 as Number).toInt()
            val captured = captured as ContactNewFragment

            // The focused view in the activity, if there is one, loses focus before the row is
            // removed.
            captured.requireActivity().currentFocus.also {
                if (it != null) {
                    it.clearFocus()
                }
            }

            val adapter = captured.adapter
            if (adapter != null) {
                val items = adapter.currentList.toMutableList()
                // The list is copied, changed and resubmitted as a new list rather than edited in
                // place. A pos outside 0 until size throws IndexOutOfBoundsException.
                items.removeAt(pos)
                adapter.submitList(items)
            }

            Unit
        }
        20 -> {
            val detailUrl = p1 as String?
            val captured = captured as ImageDetailActivity

            val detail = captured.viewModel.filePath.value

            // Loading happens only after the view model holds a file path. detailUrl must then be
            // non-null, or the !! throws.
            if (detail != null) {
                val service = captured.glideDecoderHelper
                val thumbLoader = service.load(detail, detailUrl!!)
                thumbLoader.d(captured.binding.image as ImageView)
            }
            Unit
        }
        21 -> {
            val uri = (p1 as Uri?)!!
            val captured = captured as VideoDetailActivity

            // Every call builds a new player, binds it to the view and stores it on the activity.
            // A previous player held in that field is replaced.
            val player = ExoPlayer.Builder(captured).build()

            val binding = captured.binding
            val playerView = binding.playerView as PlayerView
            playerView.setPlayer(player)

            val mediaItem = MediaItem.Builder()
            mediaItem.setUri(uri)

            player.setMediaItem(mediaItem.build())
            captured.player = player

            player.addListener(captured.playerListener as Player.Listener)
            // Resumes at the saved window and position before prepare() runs.
            player.seekTo(captured.currentWindow, captured.playbackPosition)
            player.prepare()
            Unit
        }
        22, 23 -> describe(p1)
        24 -> {
            val projection = p1 as kotlin.reflect.KTypeProjection
            val variance = projection.variance
            // A star projection has a null variance and prints as "*". Otherwise the variance
            // ordinals 0, 1 and 2 stand for invariant, in and out. For example, an in-projected
            // String prints as "in kotlin.String".
            if (variance == null) {
                "*"
            } else {
                val type = projection.type
                val typeString = type.toString()
                when (variance.ordinal) {
                    0 -> typeString
                    1 -> "in $typeString"
                    2 -> "out $typeString"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        25 -> {
            val number = (p1 as Number).toInt()
            val matcher = captured as java.util.regex.Matcher
            // For an unmatched group, start and end both return -1, so the range begins at -1 and
            // null is returned. A group matching indices 3 to 5 has start 3 and end 6, giving
            // 3..5.
            val groupValue = matcher.start(number) until matcher.end(number)
            if (groupValue.first >= 0)
                MatchGroup(matcher.group(number), groupValue)
            else
                null
        }
        26 -> {
            val range = p1 as IntRange
            (captured as CharSequence).substring(range)
        }
        28 -> {
            val cause = p1 as Throwable?
            @Suppress("UNCHECKED_CAST")
            val createCopy = captured as (Throwable?) -> Throwable
            // The copy is only accepted when it keeps the original message.
            runCatching {
                val copy = createCopy(cause)
                // A null cause makes the !! throw inside runCatching, so the result is null. A
                // copy whose message is neither the original message nor the cause's toString is
                // also rejected.
                if (cause!!.message != copy.message && copy.message != cause.toString()) null else copy
            }.getOrNull()
        }
        else -> {
            // This covers indices 0, 4 and 27, plus every index without a branch of its own.
            invoke(p1 as Throwable?)
            Unit
        }
    }

    /**
     * Indices 0, 4 and 27 have their own handling. Any other index treats captured as a Runnable
     * and runs it, ignoring the cause.
     */
    fun invoke(cause: Throwable?) {
        when (caseIndex) {
            0 -> {
                val store = captured as l0_2
                if (cause != null) {
                    // The cause is passed on only when it is non-null. The path removal below runs
                    // in every case, under a lock on a shared monitor, so concurrent callers take
                    // turns.
                    store.g.g(j_2(cause))
                }
                synchronized(l0_2.k) {
                    l0_2.j.remove(store.c().absolutePath)
                }
            }
            4 -> {
                val future = captured as CompletableDeferred<*>

                if (cause == null) {
                    // A normal completion requires the deferred to be done already; otherwise
                    // require throws IllegalArgumentException. Any other failure completes it with
                    // the wrapped cause when one exists, so a wrapper around an IOException
                    // completes with that IOException.
                    require(future.isCompleted)
                } else if (cause is CancellationException) {
                    future.cancel(cause)
                } else {
                    future.completeExceptionally(cause.cause ?: cause)
                }
            }
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = captured as CancellableContinuation<Unit>
                // Resumes the captured continuation with Unit whether or not a cause was given.
                continuation.resumeWith(Result.success(Unit))
            }
            else -> (captured as Runnable).run()
        }
    }

    /**
     * Index 22 gives a JSON-like rendering. Every other index uses toString, except that the
     * captured collection itself prints as "(this Collection)", so a collection that contains
     * itself does not recurse forever.
     */
    fun describe(value: Any?): CharSequence = when (caseIndex) {
        22 -> when (value) {
            // Null becomes "undefined" and strings are quoted. For example, a map with key a and
            // value "x" gives {a: "x"}.
            null -> "undefined"
            is String -> "\"$value\""
            is Boolean -> value.toString()
            is Int -> value.toString()
            is Double -> value.toString()
            is Map<*, *> -> {
                val sb = StringBuilder("{")
                val parts = ArrayList<String>(value.size)
                for (entry in value.entries) {
                    // Each value is rendered by a fresh index-22 instance, so nested maps are
                    // described recursively. Types outside this list throw
                    // UnsupportedOperationException.
                    parts.add(
                        "${entry.key}: " + arrayOf(entry.value).joinToString(
                            ", ",
                            transform = MultiActionLambda(captured, 22)::describe
                        )
                    )
                }
                sb.append(parts.joinToString(", ")).append('}').toString()
            }
            else -> throw UnsupportedOperationException(
                " conversion is not supported, please update code if you need this conversion" + value.javaClass.name
            )
        }
        else -> if (value === captured) "(this Collection)" else value.toString()
    }

    /**
     * Parameter indexes are 1-based. Indices 5 to 11 bind only the captured query's id, while
     * index 12 binds a row's four columns in order.
     */
    fun bindArguments(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
        when (caseIndex) {
            5, 6, 7 -> statement.bindLong(1, (captured as ItemQuery<*>).id)
            8, 9 -> statement.bindLong(1, (captured as FolderQuery<*>).id)
            10, 11 -> statement.bindLong(1, (captured as ContactQuery<*>).id)
            else -> {
                val row = captured as RecordRow

                // The bind order must match the placeholder order of the statement: name, path,
                // createdAt, updatedAt.
                statement.bindString(1, row.name)
                statement.bindString(2, row.path)
                statement.bindLong(3, row.createdAt)
                statement.bindLong(4, row.updatedAt)
            }
        }
    }

    /**
     * Index 16 handles the result of a read-and-write storage request. Every other index handles
     * the write-only dialog and ignores the results map.
     */
    fun onPermissionResults(results: Map<*, *>) {
        when (caseIndex) {
            16 -> {
                val isReadPermissionGranted = results["android.permission.READ_EXTERNAL_STORAGE"] as Boolean?
                val isWritePermissionGranted = results["android.permission.WRITE_EXTERNAL_STORAGE"] as Boolean?
                val captured = captured as StoragePermissionsFragment

                val service = captured.permissionService!!
                val contentType = captured.contentType
                val permissionResult = StorageAccess.isGranted(service.application, contentType)
                val writePermissionResult = captured.permissionService!!.hasWritePermission()

                val b = captured.presenter

                when {
                    // A read denial is checked before a write denial. For example, a map with read
                    // true and write false takes the write branch. A key that is absent gives
                    // null, which is not false, so it falls through to the view refresh.
                    isReadPermissionGranted == false -> {
                        val binding = (b.view as StoragePermissionsFragment).binding
                        if (binding != null) {
                            binding.readRationale.visibility = View.VISIBLE
                        }
                        val settingsService = (b.view as StoragePermissionsFragment).permissionService!!
                        val uri = android.net.Uri.fromParts("package", settingsService.application.packageName, null)
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
                        // The settings screen is started from the application context, so this
                        // intent needs these launch flags.
                        intent.addFlags(805306368)
                        settingsService.application.startActivity(intent)
                    }
                    // Shows the write rationale and asks again, without leaving the app.
                    isWritePermissionGranted == false -> {
                        val binding = (b.view as StoragePermissionsFragment).binding
                        if (binding != null) {
                            binding.writeRationale.visibility = View.VISIBLE
                        }
                        val settingsService = (b.view as StoragePermissionsFragment).permissionService!!
                        settingsService.requestWritePermission()
                    }
                    else -> b.updatePermissionViews(permissionResult, writePermissionResult)
                }
            }
            else -> {
                val dialog = captured as CheckWriteStoragePermissionDialog
                val service = dialog.permissionService!!
                // Nothing happens unless write permission is held.
                if (service.hasWritePermission()) {
                    val presenter = dialog.presenter
                    // showWriteRationale is set before GRANTED is posted, so a repeated callback
                    // posts the result at most once.
                    if (!presenter.showWriteRationale) {
                        presenter.showWriteRationale = true
                        val view = presenter.view as CheckWriteStoragePermissionDialog
                        view.dismiss()
                        view.setFragmentResult(
                            "CheckWriteStoragePermission_Result",
                            androidx.core.os.bundleOf(Pair("data", CheckWriteStoragePermissionDialog.PermissionResult.GRANTED.name))
                        )
                    }
                }
            }
        }
    }
}
