// Stand-in for a Firebase Remote Config internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package configapi;

public class ConfigException extends Exception {
    public ConfigException(String message, Throwable cause) { super(message, cause); }
}
