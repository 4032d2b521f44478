// Stand-in for the appcompat SearchView/ListPopupWindow and Material TextInputLayout internals that R8-merged widget callbacks in app/ui read (public API where one does the same, else reflection on the library's own member).
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.SearchView
import com.google.android.material.textfield.TextInputLayout

typealias PopupHolder = ListPopupWindow

object SearchViewHelper {
    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

/**
 * Reflection reads the field that the library class itself declares, so a name the class lacks
 * throws NoSuchFieldException at run time, where a direct field access would fail at compile time.
 */
private fun Any.member(owner: Class<*>, name: String): Any? =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this)

private fun Any.setMember(owner: Class<*>, name: String, value: Any?) =
    owner.getDeclaredField(name).apply { isAccessible = true }.set(this, value)

private fun Any.callMember(owner: Class<*>, name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    owner.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(this, *args)

private val SV = SearchView::class.java
private val TIL = TextInputLayout::class.java

internal val ListPopupWindow.dropdown: ListView? get() = listView
internal fun ListView.setListSelectionHidden(hidden: Boolean) {
    // getDeclaredMethod searches only the list's own runtime class, not its superclasses, so a
    // ListView that does not itself declare setListSelectionHidden throws NoSuchMethodException.
    callMember(javaClass, "setListSelectionHidden", arrayOf(Boolean::class.javaPrimitiveType!!), hidden)
}

internal val SearchView.r: SearchView.SearchAutoComplete get() = findViewById(androidx.appcompat.R.id.search_src_text)
internal val SearchView.dropDownAnchor: View get() = findViewById(r.dropDownAnchor)
internal val SearchView.t: View get() = findViewById(androidx.appcompat.R.id.search_plate)
internal val SearchView.w: ImageView get() = findViewById(androidx.appcompat.R.id.search_go_btn)
internal val SearchView.voiceButton: ImageView get() = findViewById(androidx.appcompat.R.id.search_voice_btn)
internal val SearchView.P: Boolean get() = isIconfiedByDefault
internal val SearchView.Q: Boolean get() = isIconified
internal val SearchView.a0: Boolean get() = member(SV, "mVoiceButtonEnabled") as Boolean
internal val SearchView.M: SearchView.OnQueryTextListener? get() = member(SV, "mOnQueryChangeListener") as SearchView.OnQueryTextListener?
internal var SearchView.c0: CharSequence?
    get() = member(SV, "mUserQuery") as CharSequence?
    set(value) = setMember(SV, "mUserQuery", value)
internal var SearchView.b0: CharSequence?
    get() = member(SV, "mOldQueryText") as CharSequence?
    set(value) = setMember(SV, "mOldQueryText", value)
internal fun SearchView.x(hasText: Boolean) { callMember(SV, "updateSubmitButton", arrayOf(Boolean::class.javaPrimitiveType!!), hasText) }
internal fun SearchView.t() { callMember(SV, "updateCloseButton", arrayOf()) }
internal fun SearchView.w() { callMember(SV, "updateSubmitArea", arrayOf()) }
internal fun SearchView.q(position: Int) { callMember(SV, "onItemSelected", arrayOf(Int::class.javaPrimitiveType!!), position) }

internal val TextInputLayout.J0: Boolean get() = member(TIL, "restoringSavedState") as Boolean
internal val TextInputLayout.n_3: Boolean get() = isCounterEnabled
internal val TextInputLayout.u: Boolean get() = member(TIL, "placeholderEnabled") as Boolean
internal fun TextInputLayout.t(animate: Boolean, force: Boolean) {
    callMember(TIL, "updateLabelState", arrayOf(Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!), animate, force)
}
internal fun TextInputLayout.m(length: Int) { callMember(TIL, "updateCounter", arrayOf(Int::class.javaPrimitiveType!!), length) }
internal fun TextInputLayout.u(length: Int) { callMember(TIL, "updatePlaceholderText", arrayOf(Int::class.javaPrimitiveType!!), length) }
