// Stand-in for a Crashlytics report sender internal (merged into app/consent2/ConsentFormLoader.kt; no app path reaches it).
package sending;

public class ReportSender {
}
