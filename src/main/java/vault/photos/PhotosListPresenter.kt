/*
 * Loads the items for a vault list screen and switches it between its loading, empty and list
 * states. The mode given at construction picks the path. Mode 0 treats the attached view as the
 * photos fragment and queries image files. Any other mode treats it as the videos fragment and
 * hands the loading to a video pipeline. The fragment attaches and clears the view, and the
 * fragment cancels the held scope's coroutines when it stops.
 */
package vault.photos

import android.view.View
import app.converter.MediaType
import device.DeviceCapabilities
import app.base.FragmentHolder
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import ui.gone
import ui.visible
import app.vault.list.VaultListVideosFragment
import app.vault.list.VideoLoadPipelineCoroutine
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl
import vault.data.VaultItemFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotosListPresenter(
    val schedulerProvider: SchedulerProvider,
    val scopeHolder: CoroutineScopeHolder,
    val dataSource: ContentVault,
    val deviceCapabilities: DeviceCapabilities,
    val mode:Int
)  : FragmentHolder(4) {

    fun loadPhotos() {

        when(mode){
            (0) -> {
                // Shows the spinner and hides the empty message and the list before the query
                // starts; a null binding skips this.
                with(view as PhotosListFragment) {
                    with(binding) {
                        this?.apply {
                            loading.visibility = View.VISIBLE
                            emptyMessage.visibility = View.GONE
                            items.visibility = View.GONE
                        }
                    }
                }


                // Runs the image query on schedulerProvider.io, then switches to main to touch the
                // views, which may only change on the main thread.
                scopeHolder.launch(schedulerProvider.io) {
                    var photos = (dataSource as VaultDataSourceImpl).database.files.createFileQuery(
                        MediaType.IMAGE,
                        VaultItemFactory.imageFactory
                    ).executeAsList() as List<Any>

                    withContext(schedulerProvider.main) {

                        with(view as PhotosListFragment) {
                            with(binding) {
                                this?.apply {
                                    // With zero files, loading and items are gone and only
                                    // emptyMessage is visible; otherwise the photos go to the
                                    // adapter and only the list shows.
                                    if (photos.isEmpty()) {
                                        loading.gone()
                                        emptyMessage.visible()
                                        items.gone()
                                    } else {
                                        adapter!!.submitList(photos)
                                        loading.gone()
                                        emptyMessage.gone()
                                        items.visible()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                with(view as VaultListVideosFragment) {
                    with(binding) {
                        this?.apply {
                            loading.visibility = View.VISIBLE
                            emptyMessage.visibility = View.GONE
                            items.visibility = View.GONE
                        }
                    }
                }


                scopeHolder.launch { VideoLoadPipelineCoroutine(this@PhotosListPresenter).run() }
            }
        }

    }
}
