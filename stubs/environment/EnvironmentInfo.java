// Stand-in for Criteo's environment info (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package environment;

public class EnvironmentInfo {
}
