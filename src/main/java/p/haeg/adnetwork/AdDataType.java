// The format of an ad's content data.
package p.haeg.adnetwork;

public enum AdDataType { UNKNOWN, JSON, MRAID, VAST }
