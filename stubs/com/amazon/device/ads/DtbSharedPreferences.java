// Stand-in for Amazon Publisher Services' preferences store.
package com.amazon.device.ads;

public class DtbSharedPreferences {
    public static void clearStorage() {}
}
