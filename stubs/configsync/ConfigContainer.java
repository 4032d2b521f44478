// Stand-in for a Firebase Remote Config internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package configsync;

public class ConfigContainer {
    public Object contents;
}
