// Stand-in for a Firebase Remote Config internal (the activated config cache) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package configapi;

public class ConfigCache {
    public java.util.concurrent.Executor executor;
}
