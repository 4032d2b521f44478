/*
 * Bundles the ads config repository, exposed as a RemoteConfigSource, with the SharedPreferences
 * that AppUtils returns for the given context; both are fixed at construction.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.config.AdsConfigRepository;
import app.ads.config.RemoteConfigSource;

import app.util.AppUtils;

public final class SettingsHolder {

    public final RemoteConfigSource config;
    public final SharedPreferences preferences;

    public SettingsHolder(Context context,AdsConfigRepository adsConfigRepository) {
        this.config = adsConfigRepository;
        this.preferences = AppUtils.getPreferences(context);
    }
}
