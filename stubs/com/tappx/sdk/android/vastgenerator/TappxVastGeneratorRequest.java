// Stand-in for Tappx's VAST generator request (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.tappx.sdk.android.vastgenerator;

public class TappxVastGeneratorRequest {
}
