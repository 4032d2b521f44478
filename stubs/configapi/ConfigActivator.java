// Stand-in for a Firebase Remote Config internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package configapi;

public class ConfigActivator {
    public ConfigCache activatedCache;
    public java.util.concurrent.Executor executor;
}
