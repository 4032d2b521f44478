// Stand-in for an AppLovin SDK internal (a native ad) (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package com.applovin.impl;

public class tl_2 {
}
