// Levels of the SDK's debug log lines.
package p.haeg.adnetwork;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR;

    /** The prefix a log line starts with, e.g. "[ERROR] ". */
    public String label() { return "[" + name() + "] "; }
}
