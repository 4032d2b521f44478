// Outcome of inserting a row into the SDK's database.
package p.haeg.adnetwork;

public enum InsertResult { INSERTED, ALREADY_EXISTS, FAILED }
