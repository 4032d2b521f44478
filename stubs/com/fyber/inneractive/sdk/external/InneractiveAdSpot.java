// Stand-in for Fyber (DT Exchange) InneractiveAdSpot: an ad placement (only its type is used here).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
}
