// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.unity3d.mediation;

public class LevelPlayInitRequest {
    public LevelPlayInitRequest(Object... args) {}
}
