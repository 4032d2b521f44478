// Stands in for Criteo's LogHandler (library internal, renamed by R8): receives each log record.
package logging;

import com.criteo.publisher.logging.LogMessage;

public interface ComponentOwner {
    void log(String tag, LogMessage record);
}
