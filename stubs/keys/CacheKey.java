// Stands in for Glide's disk-cache key (library internal, renamed by R8).
package keys;

public class CacheKey {
}
