package logging

import com.criteo.publisher.logging.RemoteLogRecords
import common.AppServices
import queue.LogRecordQueue

/**
 * Queue of remote log records that delegates to another queue.
 */
internal class RemoteLogQueueWrapper(
    private val delegate: AppServices
) : LogRecordQueue<RemoteLogRecords> by delegate
