// Stand-in for an Amazon APS metrics internal (called from aps/metrics (Amazon APS code merged into the app); no app path reaches it).
package aps.metrics;

public class VideoCompleteEvent extends PerfEvent {
    public VideoCompleteEvent(ResultCode result) { super(result); }
}
