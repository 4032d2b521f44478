// Stand-in for an SDK's Gson-based JSON serializer (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package serialization;

import java.util.Map;

public class JsonSerializer {
    public final Map<Object, Object> adapters;

    public JsonSerializer(Map<Object, Object> adapters) {
        this.adapters = adapters;
    }
}
