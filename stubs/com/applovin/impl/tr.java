// Stand-in for an AppLovin SDK internal (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package com.applovin.impl;

public class tr {
    public static void b(com.applovin.impl.adview.b_2 view) {
    }
}
