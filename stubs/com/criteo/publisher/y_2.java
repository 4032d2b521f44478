// Stand-in for a Criteo SDK internal (a no-argument factory) (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package com.criteo.publisher;

public interface y_2 {
    Object d();
}
