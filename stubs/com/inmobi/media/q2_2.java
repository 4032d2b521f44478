// Stand-in for an InMobi SDK internal (a click branch of app/vault/calculator/CalculatorButtonClickListener.kt; no app path reaches it).
package com.inmobi.media;

import android.view.View;

public class q2_2 {
    public static void a(q2_2 target, View view) {}
}
