// Stand-in for a Tappx SDK internal (called from com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public interface DataSource {
}
