// Stand-in for Criteo's CDB response slot (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.model;

public class CdbResponseSlot {
    public long m;
    public Object h;
    public Object i;
}
