/*
 * Lets the user choose the rooms that forwarded messages go to. The messages arrive as a
 * ForwardMessagesWrapper in EXTRA and are handed to the ViewModel. The room list, search box,
 * forward and back actions are wired to helper classes. Four ViewModel LiveData values go to
 * RedirectMessagesObserver instances told apart by index. selectedRooms holds the picks, and
 * onSelectionChanged keeps the forward button in step with it.
 */
package com.garlano.chats.screens.main.chat.redirect_messages

import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.chats.ui2.ChatSelectionAdapter
import app.chats.ui2.RedirectMessagesObserver
import app.chats.ui2.RedirectMessagesPresenter
import app.chats.ui2.RoomSelectionClickListener
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityRedirectMessagesToBinding
import com.garlano.chats.domain.ForwardMessagesWrapper
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel

/** Forward: pick the rooms the selected messages go to. */
class RedirectMessagesToActivity : Hilt_RedirectMessagesToActivity() {
    lateinit var binding: ActivityRedirectMessagesToBinding
    val viewModel: RedirectMessagesToViewModel by viewModels()
    val roomsAdapter = ChatSelectionAdapter(0)
    /**
     * Keeps rooms in the order picked, holding no room twice as far as equals decides.
     */
    val selectedRooms = LinkedHashSet<PrivateRoomFirebaseDBModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRedirectMessagesToBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set on each onCreate, including after recreation. A missing or mistyped extra gives
        // null, and forwardMessages then returns without doing anything.
        viewModel.forwardWrapper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA, ForwardMessagesWrapper::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA) as? ForwardMessagesWrapper
        }
        roomsAdapter.clickListener = RoomSelectionClickListener(this, 1)
        binding.roomsList.layoutManager = LinearLayoutManager(this)
        binding.roomsList.adapter = roomsAdapter
        binding.searchView.setOnQueryTextListener(RedirectMessagesPresenter(this))
        binding.forwardButton.setOnClickListener(RoomSelectionClickListener(this, 0))
        // Routed through the dispatcher so that the back button and system back both run the
        // callback below.
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this) { RedirectMessagesObserver(this@RedirectMessagesToActivity, 4)(null) }

        viewModel.isLoading.observe(this) { RedirectMessagesObserver(this, 0)(it) }
        viewModel.filteredPrivateRooms.observe(this) { RedirectMessagesObserver(this, 1)(it) }
        viewModel.isForwarding.observe(this) { RedirectMessagesObserver(this, 2)(it) }
        viewModel.forwardResult.observe(this) { RedirectMessagesObserver(this, 3)(it) }
    }

    fun onSelectionChanged() {
        // Forward is enabled only while at least one room is selected.
        binding.forwardButton.isEnabled = selectedRooms.isNotEmpty()
    }

    companion object {
        const val EXTRA = "redirect_messages_to_extra"
    }
}
