// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource.sdk.controller;

public class ControllerActivity {
    public static <T> T finish(Object... args) { return null; }
    public ControllerActivity(Object... args) {}
}
