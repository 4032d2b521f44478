// Stand-in for a Firebase datatransport internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package metrics;

public class UploadWindow {
}
