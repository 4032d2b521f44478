// What kind of creative an ad shows.
package p.haeg.adnetwork;

public enum AdType { UNKNOWN, NORMAL, VIDEO, MRAID }
