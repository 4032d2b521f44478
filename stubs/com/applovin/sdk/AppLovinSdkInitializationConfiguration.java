// Stand-in for AppLovin's SDK init configuration (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
}
