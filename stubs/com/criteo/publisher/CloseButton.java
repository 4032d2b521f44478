// Stand-in for Criteo's close button view of its MRAID ads; no app path reaches it.
package com.criteo.publisher;

import android.content.Context;
import android.view.View;

public class CloseButton extends View {
    public CloseButton(Context context) { super(context); }
}
