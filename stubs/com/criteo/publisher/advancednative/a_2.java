// Stand-in for a Criteo internal (a native ad with its listener notifier) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.criteo.publisher.advancednative;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class a_2 {
    public static class Notifier {
        public Object executor;
    }

    public final Notifier d = new Notifier();
    public Reference<Object> c = new WeakReference<>(null);
}
