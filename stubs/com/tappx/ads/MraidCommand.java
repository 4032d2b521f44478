// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public enum MraidCommand { CLOSE, CREATE_CALENDAR_EVENT, EXPAND, OPEN, PLAY_VIDEO, RESIZE, SET_ORIENTATION_PROPERTIES, STORE_PICTURE, UNSPECIFIED, USE_CUSTOM_CLOSE }
