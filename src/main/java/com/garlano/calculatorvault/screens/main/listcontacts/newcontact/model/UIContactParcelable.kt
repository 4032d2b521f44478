/*
 * Wraps a UIContactRow so it can travel in a Parcel. The row's id, type ordinal and value are
 * written in that order, and the reading side must consume them in the same order.
 */
package com.garlano.calculatorvault.screens.main.listcontacts.newcontact.model

import android.os.Parcel
import android.os.Parcelable
import app.contacts4.ContactParcelableCreator
import app.contacts4.UIContactRow

data class UIContactParcelable(
    val contact: UIContactRow
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is written as its enum ordinal, so reordering the enum's constants changes what
        // earlier parcels decode to.
        dest.writeInt(contact.id)
        dest.writeInt(contact.type.ordinal)
        dest.writeString(contact.value)
    }

    companion object {
        @JvmField val CREATOR = ContactParcelableCreator()
    }
}
