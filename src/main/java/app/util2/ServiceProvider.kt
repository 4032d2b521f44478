/*
 * On each invoke, passes ImageWrapper's class and a ComponentDispatcher(21) to the object from
 * z_2.b() and casts the result to ImageWrapper.
 */
package app.util2

import app.chats.registry.ComponentDispatcher
import com.criteo.publisher.z_2

object ServiceProvider : Function0<ImageWrapper> {
    override fun invoke(): ImageWrapper {
        val component = z_2.b()
        return component.c(ImageWrapper::class.java, ComponentDispatcher(21)) as ImageWrapper
    }
}
