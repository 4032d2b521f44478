// Stand-in for a Firebase datatransport internal (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package metrics;

public enum DropReason { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR }
