// Stand-in for Criteo's Integration (bidding format) (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package integration;

public enum BiddingFormat { STANDALONE, GAM_APP_BIDDING, IN_HOUSE }
