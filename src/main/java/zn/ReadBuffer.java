/*
 * Pairs an okio buffered source with a segment size that callers may change.
 */
package zn;

public final class ReadBuffer {

	public final okio.BufferedSource source;
	public long segmentSize;

	public ReadBuffer(final okio.BufferedSource source) {
		this.source = source;
		// 256 KiB
		this.segmentSize = 262144L;
	}
}
