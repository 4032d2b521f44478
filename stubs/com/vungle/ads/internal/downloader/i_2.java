// Stand-in for a Vungle SDK internal (called from app/dispatch3; no app path reaches it).
package com.vungle.ads.internal.downloader;

public class i_2 {
}
