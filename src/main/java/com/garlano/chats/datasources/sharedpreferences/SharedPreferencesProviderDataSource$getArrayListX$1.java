/*
 * Gson type token for ArrayList<Object>. Elements are parsed into Gson's default types, not into
 * model classes.
 */
package com.garlano.chats.datasources.sharedpreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class SharedPreferencesProviderDataSource$getArrayListX$1 extends TypeToken<ArrayList<Object>> {
}
