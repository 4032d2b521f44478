// Stand-in for a Firebase datatransport internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package persistence;

public class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig();
    public long maxStorageSizeInBytes = 10 * 1024 * 1024;
    public int maxBlobByteSizePerRow = 80 * 1024;
}
