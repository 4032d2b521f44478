// Stand-in for a Firebase component interface (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package components;

public interface ComponentApi {
}
