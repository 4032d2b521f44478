/*
 * Rebuilds a UIContactParcelable by reading an int id, a ContactType ordinal and a non-null
 * string, in that order, so the parcel must be written in that order; a null parcel yields null.
 */
package app.contacts4

import android.os.Parcel
import android.os.Parcelable
import com.garlano.calculatorvault.screens.main.listcontacts.newcontact.model.UIContactParcelable

class ContactParcelableCreator : Parcelable.Creator<UIContactParcelable> {

    override fun createFromParcel(parcel: Parcel?): UIContactParcelable? {
        return parcel?.run {
            val id = readInt()
            val type = ContactType.values()[readInt()]
            val value = readString()!!

            return UIContactParcelable(UIContactRow(id, type, value))
        }
    }

    override fun newArray(size: Int): Array<UIContactParcelable?> =
        arrayOfNulls(size)
}
