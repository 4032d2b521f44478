/*
 * Gathers unrelated helpers in one class that implements several callback interfaces, and several
 * of those callbacks are empty. The instance methods build preference summaries, turn fetch specs
 * into single or grouped fetchers, read package signatures and rewrite a view's visibility bits
 * through reflection. The companion has helpers for navigation entries and type checks, a cached
 * database holder, and deletion around the cursor that keeps emoji whole. The companion also keeps
 * the reflected mViewFlags field and its fetched flag, which setViewFlags fills once and reuses
 * for every view.
 */
package app.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputConnection

import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.Lifecycle
import androidx.preference.EditTextPreference
import androidx.preference.Preference

import androidx.preference.Preference.SummaryProvider as MetadataSource

import app.contacts.lambdas.ChatRoomHost
import app.contacts.lambdas.NavBackStackEntry
import app.contacts.lambdas.NavControllerViewModel
import app.contacts.lambdas.NavDestination
import app.contacts.lambdas.NavTypeHolder

import app.support.RefHolder

import calculator.vault.hide.app.lock.photos.free.R

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

import app.fetch.ConnectionListener
import app.fetch.FetchSpec
import app.fetch.Fetcher
import app.fetch.GroupFetcher
import app.fetch.SingleFetcher

import app.dispatch.Dispatcher

import app.reflection.KClassHolder

import java.lang.reflect.Field
import java.util.UUID

import app.serializers.SerializerList
import app.serializers.TypeSerializer

import app.providers.ComponentProvider

import org.xmlpull.v1.XmlPullParserException

import app.components.ComponentRegistrar

import com.google.firebase.components.ComponentContainer as DependencyContainer

import app.watchers.ValueWatcher

import app.sqlite.DatabaseHolder

class CompatHelper() : ComponentRegistrar, ValueWatcher, MetadataSource<Preference>,
    ConnectionListener, ComponentProvider {

    constructor(ids: IntArray, animator: ValueAnimator) : this()

    // The registrar's factory is a private lambda: reached through its public component list.
    override fun buildComponents(container: DependencyContainer): Any? =
        AnalyticsConnectorRegistrar().components[0].factory.create(container)

    /**
     * Only EditTextPreference is accepted, and any other preference raises ClassCastException. A
     * null or empty text shows the not_set string in place of the value.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPref = preference as EditTextPreference
        return if (TextUtils.isEmpty(editTextPref.text)) {
            editTextPref.context.getString(R.string.not_set)
        } else {
            editTextPref.text
        }
    }


    override fun onAttached() {}
    override fun onValueChanged(code: Int, value: Any) {}
    /**
     * Returns an array aligned index for index with specs. A null spec, or one whose b is empty,
     * leaves null at its index.
     */
    fun createFetchers(specs: Array<FetchSpec?>, dispatcher: Dispatcher): Array<Fetcher?> {
        // Serializers are built once for the whole specs array and then picked by the same index
        // i, so that list must line up with specs.
        val serializers: SerializerList = GroupFetcher.toList(specs)
        val result = arrayOfNulls<Fetcher>(specs.size)
        for (i in specs.indices) {
            val spec = specs[i] ?: continue
            val requestLoaders = spec.b
            if (requestLoaders.isEmpty()) {
                continue
            }
            // One entry in b gives a SingleFetcher. Two or more give a GroupFetcher that also gets
            // the dispatcher, the fixed values 10000, 25000 and 25000, and this index's
            // serializer. For example, [null, spec with 1 entry, spec with 3 entries] yields
            // [null, SingleFetcher, GroupFetcher].
            val fetcher = if (requestLoaders.size == 1) {
                SingleFetcher(requestLoaders[0], spec.c, spec.a)
            } else {
                GroupFetcher(
                    spec.a,
                    requestLoaders,
                    spec.c,
                    dispatcher,
                    10000,
                    25000,
                    25000,
                    serializers[i] as TypeSerializer
                )
            }
            result[i] = fetcher
        }
        return result
    }

    fun registerSerializers(
        kClass: KClassHolder,
        typeArgumentsSerializers: kotlin.collections.List<*>
    ) {
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed. A null
     * signatures array is returned as is.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, 64).signatures

    fun onStateChanged(state: Int) {}
    fun onSpanChanged(spannable: Spannable) =
        false
    fun onEnabledChanged(enabled: Boolean) {}
    fun onFocusChanged(focused: Boolean) {}
    fun onDetached() {}

    // Replaces the visibility bits (0xC) of the view's hidden mViewFlags field.
    fun setViewFlags(flags: Int, view: View) {
        // The lookup runs only once, because the fetched flag is set even when the field is
        // missing. After a failed lookup the field stays null and later calls change nothing.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.setAccessible(true)
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }

            viewFlagsFieldFetched = true
        }

        val field = viewFlagsField
        if (field != null) {
            // An IllegalAccessException is swallowed and the flags stay as they were.
            try {
                // Only bits 0xC are cleared before flags is OR'd in, so any other bit in flags
                // gets set too. For example, old 0x1D masked with not 0xC is 0x11, and OR 0x4
                // gives 0x15.
                val oldFlags = field.getInt(view)
                field.setInt(view, (oldFlags and 0xC.inv()) or flags)
            } catch (ignore: IllegalAccessException) {
            }
        }
    }

    companion object {
        var instance: CompatHelper? = null
        @Throws(XmlPullParserException::class)
        fun resolveType(value: TypedValue, current: ChatRoomHost?, fallback: NavTypeHolder?, expected: String, found: String): ChatRoomHost? {
            // current passes only when it is null or the very same object as fallback, compared by
            // identity. Anything else throws with value.data in the message. If current is null,
            // fallback is returned.
            if (current != null && current !== fallback) {
                throw XmlPullParserException("Type is $expected but found $found: ${value.data}")
            }

            return current ?: fallback
        }
        /**
         * Each call makes a new random UUID string as the entry's id, so repeated calls for one
         * destination get distinct ids.
         */
        fun createBackStackEntry(context: Context?, navDestination: NavDestination?, bundle: Bundle?, hostLifecycleState: Lifecycle.State, navControllerViewModel: NavControllerViewModel?): NavBackStackEntry {
            val uuid = UUID.randomUUID().toString()
            return NavBackStackEntry(context, navDestination, bundle, hostLifecycleState, navControllerViewModel, uuid, null)
        }

        fun getDatabaseHolder(refHolder: RefHolder, sqLiteDatabase: SQLiteDatabase): DatabaseHolder {
            // The holder cached in refHolder.c is reused only while its b equals sqLiteDatabase.
            // If there is no holder or the database differs, a new holder is created and
            // overwrites c.
            val databaseHolder = refHolder.c as DatabaseHolder?
            if (databaseHolder == null || databaseHolder.b != sqLiteDatabase) {
                val result = DatabaseHolder(sqLiteDatabase)
                refHolder.c = result
                return result
            }

            return databaseHolder
        }

        // Deletes the surrounding text together with every emoji span it touches, so no emoji is cut in half.
        fun deleteEmojiAround(
            connection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            codePoints: Boolean
        ): Boolean {
            // Negative lengths, or a missing editable or connection, return false and leave the
            // text unchanged.
            if (editable == null || connection == null || beforeLength < 0 || afterLength < 0
            ) {
                return false
            }
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            // Works only with a collapsed cursor. No selection (-1) or a non-empty selection
            // returns false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            // In code point mode the lengths count code points, so a surrogate pair counts as one
            // but widens the range by two chars. Any broken pair makes the whole call return
            // false.
            if (codePoints) {
                var remainingChars: Int
                var shortest: Int
                var delCount = Math.max(beforeLength, 0)
                remainingChars = Math.max(afterLength, 0)
                shortest = editable.length
                if (selectionStart < 0 || shortest < selectionStart || delCount < 0) {
                    selectionStart = -1
                } else {
                    var parseSurrogate = false
                    // Walks left from the cursor. A plain char uses one count, and a low surrogate
                    // plus the high surrogate before it use one together. For example, with chars
                    // a,H,L,b, cursor 3 and beforeLength 1, the walk passes L at 2 and H at 1, and
                    // selectionStart ends at 1.
                    while (true) {
                        if (delCount == 0) {
                            break
                        }
                        selectionStart--
                        if (selectionStart < 0) {
                            selectionStart = if (parseSurrogate) -1 else 0
                            break
                        } else {
                            val c: Char = editable[selectionStart]
                            if (parseSurrogate) {
                                if (!Character.isHighSurrogate(c)) {
                                    selectionStart = -1
                                    break
                                }
                                delCount--
                                parseSurrogate = false
                            } else if (Character.isSurrogate(c)) {
                                // A high surrogate met before its low half means the pair is split
                                // at the cursor or by a plain char.
                                if (Character.isHighSurrogate(c)) {
                                    selectionStart = -1
                                    break
                                }
                                parseSurrogate = true
                            } else {
                                delCount--
                            }
                        }
                    }
                }
                shortest = editable.length
                if (selectionEnd < 0 || shortest < selectionEnd || remainingChars < 0) {
                    selectionEnd = -1
                } else {
                    delCount = selectionEnd
                    var parseSurrogate = false
                    // Walks right with delCount as the index, and a high surrogate must be
                    // followed by a low one, counting once. With a,H,L,b, cursor 1 and afterLength
                    // 1, the walk ends at 3. At the text end the range stops at the length unless
                    // a pair is half read.
                    while (true) {
                        if (remainingChars == 0) {
                            selectionEnd = delCount
                            break
                        }
                        if (delCount >= shortest) {
                            selectionEnd = if (parseSurrogate) -1 else shortest
                            break
                        } else {
                            val c: Char = editable[delCount]
                            if (parseSurrogate) {
                                if (!Character.isLowSurrogate(c)) {
                                    selectionEnd = -1
                                    break
                                }
                                remainingChars--
                                delCount++
                                parseSurrogate = false
                            } else if (Character.isSurrogate(c)) {
                                if (Character.isLowSurrogate(c)) {
                                    selectionEnd = -1
                                    break
                                }
                                delCount++
                                parseSurrogate = true
                            } else {
                                remainingChars--
                                delCount++
                            }
                        }
                    }
                }
                if (selectionStart == -1 || selectionEnd == -1) {
                    return false
                }
            } else {
                // In char mode the lengths are plain char counts clamped to the text. For example,
                // cursor 5, before 10, after 2 in a 6-char text gives 0..6.
                selectionStart = Math.max(selectionStart - beforeLength, 0)
                selectionEnd = Math.min(selectionEnd + afterLength, editable.length)
            }
            // Nothing is deleted unless at least one EmojiSpan overlaps the range.
            val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java) ?: return false
            if (spans.isEmpty()) {
                return false
            }

            // Widens the range to cover each overlapping span fully, so a span that is only partly
            // inside is deleted whole. For example, range 4..6 with a span at 3..5 deletes 3..6.
            var delFrom = selectionStart
            var delTo = selectionEnd
            for (span in spans) {
                val spanStart: Int = editable.getSpanStart(span)
                val spanEnd: Int = editable.getSpanEnd(span)
                delFrom = Math.min(spanStart, delFrom)
                delTo = Math.max(spanEnd, delTo)
            }
            delFrom = Math.max(delFrom, 0)
            delTo = Math.min(delTo, editable.length)
            // The delete is wrapped in beginBatchEdit and endBatchEdit on the connection, so the
            // change is reported as one batch. true means text was removed.
            connection.beginBatchEdit()
            editable.delete(delFrom, delTo)
            connection.endBatchEdit()
            return true
        }

        /**
         * Both fields live in the companion and are shared by every CompatHelper. viewFlagsField
         * stays null when the lookup failed.
         */
        var viewFlagsField: Field? = null
        var viewFlagsFieldFetched = false
    }
}
