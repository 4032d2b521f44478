// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource.sdk.controller;

public class v_2 {
    public static <T> T i(Object... args) { return null; }
    public v_2(Object... args) {}
}
