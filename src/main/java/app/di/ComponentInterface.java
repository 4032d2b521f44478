/*
 * Declares no members of its own; it only inherits AppEntryPoint's.
 */
package app.di;

public interface ComponentInterface extends app.database.AppEntryPoint {
}
