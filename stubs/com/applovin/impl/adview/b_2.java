// Stand-in for an AppLovin SDK internal (an ad view) (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package com.applovin.impl.adview;

public class b_2 {
}
