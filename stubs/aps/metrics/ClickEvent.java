// Stand-in for an Amazon APS metrics internal (called from aps/metrics (Amazon APS code merged into the app); no app path reaches it).
package aps.metrics;

public class ClickEvent extends PerfEvent {
    public ClickEvent(ResultCode result) { super(result); }
}
