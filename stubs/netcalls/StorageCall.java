// Stand-in for Firebase Storage's internal NetworkRequest (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package netcalls;

import org.json.JSONObject;

public class StorageCall {
    public Exception exception;
    public int statusCode;

    public boolean isSuccessful() {
        return false;
    }

    public JSONObject responseJson() {
        return new JSONObject();
    }
}
