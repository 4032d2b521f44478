package contactnew

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import databinding.ContactNewBinding

/** Animates the contact rows; once a new row is in place the form scrolls down to it. */
class ContactItemAnimator(private val binding: ContactNewBinding) : DefaultItemAnimator() {
    override fun onAddFinished(item: RecyclerView.ViewHolder) {
        super.onAddFinished(item)
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
