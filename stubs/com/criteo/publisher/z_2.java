// Stand-in for Criteo's dependency provider (called from app/ads/ui (Criteo MRAID code merged into the app); no app path reaches it).
package com.criteo.publisher;

public class z_2 {
    private static final z_2 INSTANCE = new z_2();

    public static z_2 b() { return INSTANCE; }

    public <T> T n(int kind, Object view) { return null; }

    public <T> T c(Class<T> type, Object factory) { return null; }

    public <T> T provideRedirection() { return null; }
}
