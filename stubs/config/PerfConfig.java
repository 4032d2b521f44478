// Stand-in for a Firebase Performance internal (used only by the SDK code merged into network/perf; no app path reaches it).
package config;

public class PerfConfig {
    public PerfConfig(Object... args) {}
}
