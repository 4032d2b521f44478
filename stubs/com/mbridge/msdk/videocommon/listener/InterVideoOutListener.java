// Stand-in for the Mintegral SDK's InterVideoOutListener (the engine reaches its methods by reflection; only its type is needed).
package com.mbridge.msdk.videocommon.listener;

public interface InterVideoOutListener {
}
