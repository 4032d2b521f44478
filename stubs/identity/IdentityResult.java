// Stand-in for a Firebase Installations internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package identity;

public class IdentityResult {
    public IdentityResult(String first, String second, String third) {}
}
