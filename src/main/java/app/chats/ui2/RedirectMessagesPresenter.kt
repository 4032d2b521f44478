package app.chats.ui2

import androidx.appcompat.widget.SearchView
import com.garlano.chats.screens.main.chat.redirect_messages.RedirectMessagesToActivity

/** Filters the forward screen's rooms by name as the user types. */
class RedirectMessagesPresenter(val activity: RedirectMessagesToActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        val model = activity.viewModel
        val rooms = model.privateRooms ?: return true
        val query = newText.orEmpty()
        model.filteredPrivateRooms.value =
            if (query.isBlank()) rooms.toList() else rooms.filter { (it.info?.name).toString().contains(query, true) }
        return true
    }
}
