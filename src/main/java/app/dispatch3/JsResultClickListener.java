/*
 * A dialog click listener bound to one JsResult. When a button is pressed, the opcode fixed at
 * construction chooses which of three static ub_2$j methods receives the result, the dialog and
 * the button index.
 */
package app.dispatch3;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.ub_2$j;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int opcode;
    public final JsResult result;

    public JsResultClickListener(JsResult jsResult, int i) {
        this.opcode = i;
        this.result = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int opcode = this.opcode;
        JsResult jsResult = this.result;
        // 0 calls a, 1 calls b, and any other value calls c. The clicked button index i is passed
        // through unchanged and plays no part in the choice.
        switch (opcode) {
            case 0:
                ub_2$j.a(jsResult, dialogInterface, i);
                return;
            case 1:
                ub_2$j.b(jsResult, dialogInterface, i);
                return;
            default:
                ub_2$j.c(jsResult, dialogInterface, i);
                return;
        }
    }
}
