// Stands in for Criteo's lazily built log-handler holder (library internal, renamed by R8).
package handlers;

import kotlin.Lazy;
import logging.ComponentOwner;

public final class HandlerHolder {
    public final Lazy<ComponentOwner> lazyHandler;

    public HandlerHolder(Lazy<ComponentOwner> lazyHandler) {
        this.lazyHandler = lazyHandler;
    }
}
