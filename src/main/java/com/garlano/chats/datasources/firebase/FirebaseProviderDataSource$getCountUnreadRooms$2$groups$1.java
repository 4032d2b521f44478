/*
 * Gson type token that keeps the HashMap<String, Boolean> type arguments, which erasure drops from
 * a class literal.
 */
package com.garlano.chats.datasources.firebase;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class FirebaseProviderDataSource$getCountUnreadRooms$2$groups$1 extends TypeToken<HashMap<String, Boolean>> {
}
