// Stand-in for a Criteo SDK internal (the integration detector) (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package integration;

public class BiddingConfig {
    public BiddingFormat detectFormat() { return BiddingFormat.STANDALONE; }
}
