// Stand-in for a Criteo internal (a bid slot state) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.criteo.publisher;

public enum s_2 {
    VALID, INVALID
}
