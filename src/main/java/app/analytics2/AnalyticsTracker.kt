/*
 * Sends screen-view and file-added events to Firebase Analytics through one instance, created
 * lazily from the application. logScreenView also writes a priority-2 line to the installed logger
 * before sending its event. logAddFile turns the content type into a fixed name first.
 */
package app.analytics2

import android.app.Application
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import app.analytics.model.ContentType

import logging.ErrorFormatter

import logging.LogFactory

class AnalyticsTracker(
    private val application: Application
) {
    /**
     * Nothing touches Firebase until the first event or the first read of firebase, because
     * getInstance runs only then.
     */
    val analytics by lazy<FirebaseAnalytics> {
        FirebaseAnalytics.getInstance(application)
    }

    /**
     * Returns the same lazy instance as analytics, so reading it also forces creation.
     */
    val firebase: FirebaseAnalytics get() = analytics

    fun logScreenView(screenClass: String, screenName: String) {
        val logger = LogFactory.logger
        // Only build and send the message when the installed logger accepts this priority.
        if (logger.isLoggable(2)) {
            logger.log(2, ErrorFormatter.tagOf(this), "screenView(class=$screenClass, name=$screenName)")
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        })
    }

    fun logAddFile(contentType: ContentType) {
        // The when is used as a value and has no else branch, so adding a ContentType constant
        // stops compilation until it is mapped here.
        val contentTypeLog: String = when (contentType) {
            ContentType.AUDIO -> "AUDIO"
            ContentType.VIDEO -> "VIDEO"
            ContentType.IMAGE -> "IMAGE"
            ContentType.TEXT -> "TEXT"
            ContentType.APPLICATION -> "APPLICATION"
        }
        // Sends a custom event name, with the content type as its only parameter.
        analytics.logEvent("ADD_FILE", Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentTypeLog)
        })
    }

}
