// Stand-in for an SDK-internal store type that MultiAdapter's kind-12 constructor takes (app/bridge/MultiAdapter.kt; nothing constructs it).
package storage;

public class LocalStore {
}
