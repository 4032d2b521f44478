// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil (not on the class path) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package io;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class BoundaryReflection {
    /** A proxy of the boundary interface over the WebView provider's handler. */
    public static Object castTo(Class<?> type, InvocationHandler handler) {
        return handler == null ? null : Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
