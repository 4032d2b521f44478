// Stand-in for Remote Config's fetched config container (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package configstore;

public class FetchedConfig {
}
