// Stand-in for a Firebase Installations internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package identity;

public class IdentityFetcher {
    public javax.inject.Provider<Object> provider;
}
