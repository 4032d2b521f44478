// Stand-in for an AppLovin internal (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl;

public class p9_2 {
}
