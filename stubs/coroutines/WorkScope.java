// Stand-in for an SDK coroutine scope holder (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package coroutines;

public class WorkScope {
}
