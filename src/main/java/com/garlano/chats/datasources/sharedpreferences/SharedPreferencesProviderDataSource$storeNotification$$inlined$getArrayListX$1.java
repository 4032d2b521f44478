/*
 * Gson type token for ArrayList<NotificationModel>, so stored JSON is read back as typed
 * notification objects instead of untyped values.
 */
package com.garlano.chats.datasources.sharedpreferences;

import com.garlano.chats.domain.NotificationModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class SharedPreferencesProviderDataSource$storeNotification$$inlined$getArrayListX$1 extends TypeToken<ArrayList<NotificationModel>> {
}
