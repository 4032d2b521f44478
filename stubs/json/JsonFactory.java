// Stand-in for an Amazon APS internal (a JSON helper) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package json;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFactory {
    public static JSONObject objectWith(String key, Object value) throws JSONException {
        return new JSONObject().put(key, value);
    }
}
