// Stand-in for Criteo's ContextData (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.context;

public class ContextData {
    public java.util.Map<String, Object> data = java.util.Collections.emptyMap();
}
