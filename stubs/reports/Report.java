// Stand-in for a Crashlytics report internal (merged into app/consent2/ConsentFormLoader.kt; no app path reaches it).
package reports;

public class Report {
}
