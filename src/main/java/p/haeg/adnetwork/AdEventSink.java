// Outcome of a request to the SDK's server, as its callbacks hear it.
package p.haeg.adnetwork;

public enum AdEventSink { SUCCESS, FAILURE, FAILURE_AND_STOP }
