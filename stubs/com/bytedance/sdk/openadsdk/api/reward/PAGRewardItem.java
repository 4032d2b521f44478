// Stand-in for Pangle's PAGRewardItem (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
