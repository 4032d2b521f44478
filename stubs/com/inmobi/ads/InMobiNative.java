// Stand-in for the InMobi SDK's InMobiNative (a native ad of one placement; no ad content here).
package com.inmobi.ads;

public class InMobiNative {
}
