// Stand-in for a Criteo SDK internal (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package com.criteo.publisher;

public class f_2 {
}
