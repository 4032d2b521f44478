// Stand-in for Volley's Response (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package network;

public class NetworkResponse<T> {
}
