// Stand-in for the Mintegral SDK's RewardInfo (passed as null by the engine; only its type is needed).
package com.mbridge.msdk.out;

public class RewardInfo {
}
