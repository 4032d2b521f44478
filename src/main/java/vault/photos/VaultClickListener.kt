/*
 * Handles the photos screen's two buttons by clickId: id 0 acts only when the device reports a
 * camera, and any other id goes ahead without that check.
 */
package vault.photos

import android.view.View

class VaultClickListener(
    val fragment: PhotosListFragment,
    val clickId:Int
):View.OnClickListener {
    override fun onClick(view: View?) {

        when(clickId) {
            0 -> {
                if(fragment.presenter.deviceCapabilities.hasCamera()){
                    fragment.presenter.view as PhotosListView
                    TODO("Not implemented")
                }
            }
            else -> {
                fragment.presenter.view as PhotosListView
                TODO("Not implemented")
            }
        };

    }
}
