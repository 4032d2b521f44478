// Whether the app grants the permissions the SDK needs (only INTERNET).
package p.haeg.adnetwork;

public enum PermissionStatus { HAVE_ALL_PERMISSIONS, MISSING_INTERNET_PERMISSION }
