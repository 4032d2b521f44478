/*
 * Shows a dialog listing users. onCreateView builds the binding and copies the user model from the
 * fragment arguments into the injected presenter. onViewCreated then sizes the dialog window and
 * passes that model's list to a ChatListAdapter in the RecyclerView. onCreateView must therefore
 * run first. The presenter is shared state: it receives this view last, and its subscriptions are
 * cleared in onDestroy.
 */
package room.members

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarLoader
import app.chats.ui.ChatListAdapter
import app.createfile.ui.CreateFilePresenter
import app.hilt.fragment.InjectableFragment
import databinding.RoomMembersBinding as DummyActivityBinding
import app.vault.calculator.CalculatorButtonClickListener
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.ListOfUsersFirebaseDBModel
import javax.inject.Inject
import views.ViewFinder

class RoomMembersDialog : InjectableFragment(7), DocumentsView {

    private lateinit var binding: DummyActivityBinding

    private lateinit var usersAdapter: ChatListAdapter

    companion object {
        const val DEFAULT_TYPE = 0
    }

    @Inject
    lateinit var presenter: CreateFilePresenter

    @Inject
    lateinit var glideDecoderHelper: AvatarLoader

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.activity_room_members, container, false)
        // Fails at once with the resource name if the layout lacks users_rv, so the later cast of
        // binding.childView to RecyclerView holds.
        val usersRv = ViewFinder.findChildViewById(R.id.users_rv, v) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.users_rv))
        binding = DummyActivityBinding(1, usersRv, v as LinearLayout)

        val args = requireArguments()
        // Tiramisu and later use the typed getSerializable, while older releases cast with as?,
        // which gives null on a wrong type. Either way, !! throws when the extra is missing or of
        // another type.
        presenter.model = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("list_of_users_extra", ListOfUsersFirebaseDBModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable("list_of_users_extra") as? ListOfUsersFirebaseDBModel
        })!!

        return binding.rootView as LinearLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions are cleared when the fragment is destroyed, not when its view is.
        presenter.subscriptions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireDialog and !! throw if the fragment is not shown as a dialog with a window.
        val window = requireDialog().window!!
        window.setBackgroundDrawableResource(R.color.transparent)
        // Dialog takes 80% of the screen width and wraps its content vertically
        val params = window.attributes
        params.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params

        (binding.rootView as LinearLayout).setOnClickListener(CalculatorButtonClickListener(this, 10))

        // presenter.model was set non-null in onCreateView, and a null list inside it yields an
        // empty adapter.
        val list = (presenter.model as ListOfUsersFirebaseDBModel?)?.list ?: emptyList()

        usersAdapter = ChatListAdapter(glideDecoderHelper)
        usersAdapter.submitList(list)

        (binding.childView as RecyclerView).run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = usersAdapter
        }
        presenter.view = this

    }

}
