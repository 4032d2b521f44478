/*
 * Spinner adapter over type keys that shows each key's string-resource label instead of the raw
 * key, in both the dropdown rows and the closed view, which is drawn white.
 */
package app.contacts.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import calculator.vault.hide.app.lock.photos.free.R

class ContactTypeAdapter(
    context: Context,
    resource: Int,
    objects: List<String>
) : ArrayAdapter<String>(context, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (super.getDropDownView(position, convertView, parent) as TextView).also { tv ->
            val key = getItem(position)
            tv.apply {
                // The !! throws if an item has no entry in typeLabels, so the list passed in must
                // hold only its keys.
                setText(typeLabels[key]!!)
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (super.getView(position, convertView, parent) as TextView).also { tv ->
            val key = getItem(position)
            tv.apply {
                setText(typeLabels[key]!!)
                setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }

    companion object {
        /**
         * sortedMapOf orders keys alphabetically, so typeKeys is EMAIL then PHONE and spinner
         * positions follow that order.
         */
        val typeLabels = sortedMapOf(
            ("PHONE" to R.string.TRANS_PHONE),
            ("EMAIL" to R.string.TRANS_EMAIL)
        )

        val typeKeys = typeLabels.keys.toList()
    }
}
