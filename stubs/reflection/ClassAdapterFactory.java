// Stand-in for an SDK's reflective Gson adapter (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package reflection;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class ClassAdapterFactory extends TypeAdapter<Object> {
    public ClassAdapterFactory(Class<?> type, boolean lenient) {
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        out.nullValue();
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        in.skipValue();
        return null;
    }
}
