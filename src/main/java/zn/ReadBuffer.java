package zn;

public final class ReadBuffer {

	public final go.i_2 source;
	/**
	 * Not final, so it can change after construction, unlike source.
	 */
	public long segmentSize;

	public ReadBuffer(final go.i_2 source) {
		this.source = source;
		// 256 KiB
		this.segmentSize = 262144L;
	}
}
