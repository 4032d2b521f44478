// Stand-in for Google Mobile Ads' AdActivity (the full-screen ad activity; referenced by name).
package com.google.android.gms.ads;

public class AdActivity extends android.app.Activity {
}
