// Stand-in for firebase-messaging's GmsRpc response handling (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package sender;

import android.os.Bundle;

public class OverflowMenu {
    public Object handleResponse(Bundle response) {
        return response;
    }
}
