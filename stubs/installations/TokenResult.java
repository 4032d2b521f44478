// Stand-in for Firebase Installations' InstallationTokenResult (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package installations;

public class TokenResult {
    public String token;
}
