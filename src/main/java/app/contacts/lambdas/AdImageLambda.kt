/*
 * Runs one of two image or content loads, picked by kind, and always returns Unit. Kind 0 casts
 * the argument to a component owner, sets the shared boolean flag to true, and starts a load with
 * the captured destination, the optional bundle and an empty list. Any other kind treats the
 * argument as a resource scope, builds a request from the URL's string form, and loads the result
 * into the ImageView.
 */
package app.contacts.lambdas

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import collections.EmptyCollections
import java.net.URL
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import resources.ResourceScope

class AdImageLambda(
    @JvmField val holder: Any?,
    @JvmField val imageUrl: Any?,
    @JvmField val placeholder: Any?,
    @JvmField val view: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as ComponentOwner
                (holder as Ref.BooleanRef).element = true
                (imageUrl as LoaderHolder).load(placeholder as Destination, view as Bundle?, p1, EmptyCollections.list)
            }
            else -> {
                val resource = p1 as ResourceScope
                var creator = (holder as com.criteo.publisher.advancednative.f_2).a
                    .load((imageUrl as URL).toString())
                // When the drawable is null the request has no placeholder; otherwise the value
                // returned by placeholder replaces the request, so the later into call uses it.
                val drawable = placeholder as Drawable?
                if (drawable != null) {
                    creator = creator.placeholder(drawable)
                }
                creator.into(view as ImageView, com.criteo.publisher.advancednative.e_2(resource))
            }
        }
        return Unit
    }
}
