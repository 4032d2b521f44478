// Stand-in for an InMobi SDK internal (a click branch of app/base/adapter/ItemClickListener.kt; no app path reaches it).
package com.inmobi.media;

public class o8_2 {
}
