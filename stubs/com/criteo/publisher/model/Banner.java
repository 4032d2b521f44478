// Stand-in for Criteo's CDB request model (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.model;

public class Banner {
    public Banner(java.util.List<Integer> apis) {}
}
