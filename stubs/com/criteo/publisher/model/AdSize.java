// Stand-in for Criteo's AdSize (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.model;

public class AdSize {
    private final int width, height;

    public AdSize(int width, int height) { this.width = width; this.height = height; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getFormattedSize() { return width + "x" + height; }
}
