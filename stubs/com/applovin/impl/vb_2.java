// Stand-in for an AppLovin SDK internal (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package com.applovin.impl;

public class vb_2 {
    public interface b_2 {
        void a(Object input);
    }
}
