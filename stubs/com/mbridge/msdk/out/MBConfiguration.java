// Stand-in for the Mintegral SDK's MBConfiguration: its version field, read by reflection.
package com.mbridge.msdk.out;

public class MBConfiguration {
    public static final String SDK_VERSION = "MAL_0";
}
