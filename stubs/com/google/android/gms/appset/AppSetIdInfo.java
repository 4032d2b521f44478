// Stand-in for an SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.google.android.gms.appset;

public class AppSetIdInfo {
    public AppSetIdInfo(Object... args) {}
}
