// Outcome of a config download round.
package p.haeg.adnetwork;

public enum ComponentOwner { SUCCESS, SUCCESS_PERIODIC, FAILURE_AND_STOP }
