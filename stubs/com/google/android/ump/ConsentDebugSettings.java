// Stand-in for UMP's ConsentDebugSettings (the app passes none).
package com.google.android.ump;

public class ConsentDebugSettings {
}
