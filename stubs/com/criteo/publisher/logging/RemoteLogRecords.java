// Stand-in for Criteo's remote log batch (called from logging/RemoteLogQueueWrapper.kt (Criteo code merged into the app); no app path reaches it).
package com.criteo.publisher.logging;

public class RemoteLogRecords {
}
