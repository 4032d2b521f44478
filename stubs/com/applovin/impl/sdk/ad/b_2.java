// Stand-in for an AppLovin SDK internal (native ad field getters) (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package com.applovin.impl.sdk.ad;

import com.applovin.impl.tl_2;

public class b_2 {
    public static Object I(tl_2 ad) {
        return null;
    }

    public static Object M(tl_2 ad) {
        return null;
    }

    public static Object P(tl_2 ad) {
        return null;
    }

    public static Object x(tl_2 ad) {
        return null;
    }

    public static Object B(tl_2 ad) {
        return null;
    }

    public static Object H(tl_2 ad) {
        return null;
    }

    public static Object O(tl_2 ad) {
        return null;
    }

    public static Object W(tl_2 ad) {
        return null;
    }

    public static Object T(tl_2 ad) {
        return null;
    }

    public static Object E(tl_2 ad) {
        return null;
    }
}
