/*
 * Audio state of an ad: muted, unmuted or unknown.
 */
package p.haeg.adnetwork;

public enum MuteState {
    Muted, UnMuted, Unknown
}
