// Stand-in for an InMobi SDK internal (a key branch of app/privateroom/PinKeyListener.kt; no app path reaches it).
package com.inmobi.media;

import android.view.KeyEvent;
import android.view.View;

public class f8_2 {
    public static boolean a(f8_2 target, View view, int keyCode, KeyEvent event) { return false; }
}
