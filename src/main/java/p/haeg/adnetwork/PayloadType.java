/*
 * Enumerates payload kinds; NONE marks that no payload is present.
 */
package p.haeg.adnetwork;

public enum PayloadType {
    GENERIC,
    JSON,
    BUNDLE,
    STRING,
    URL,
    NONE
}
