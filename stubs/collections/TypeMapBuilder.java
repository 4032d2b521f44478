// Stand-in for the class-to-adapter map an SDK hands its Gson serializer (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package collections;

import java.util.HashMap;

public class TypeMapBuilder extends HashMap<Object, Object> {
    public TypeMapBuilder(int capacity) {
        super(capacity);
    }
}
