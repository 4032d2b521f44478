// Stand-in for an InMobi SDK internal (a click branch of app/vault/calculator/CalculatorButtonClickListener.kt; no app path reaches it).
package com.inmobi.media;

import android.view.View;

public class u9_2 {
    public static void a(u9_2 target, View view) {}
}
