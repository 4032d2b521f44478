// Stand-in for Criteo's ApiFramework (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package ads.criteo;

public enum ApiFramework {
    MRAID_1(3), MRAID_2(5);

    public final int value;

    ApiFramework(int value) { this.value = value; }

    public int getValue() { return value; }
}
