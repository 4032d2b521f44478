// Stand-in for a Criteo SDK internal (its metrics sender) (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher;

public class d0_2 {
}
