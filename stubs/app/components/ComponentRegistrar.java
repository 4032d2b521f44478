// Stand-in for a Firebase component factory (the analytics connector's) (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.components;

import com.google.firebase.components.ComponentContainer;

public interface ComponentRegistrar {
    Object buildComponents(ComponentContainer container);
}
