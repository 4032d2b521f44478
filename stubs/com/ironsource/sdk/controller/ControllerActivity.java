// Stand-in for ironSource's ControllerActivity, the activity its full-screen ads are shown in.
package com.ironsource.sdk.controller;

public class ControllerActivity extends android.app.Activity {
}
