/*
 * Groups an Android Context, a StorageSource and an AudioMessageSender into one holder with final
 * fields; the constructor stores the three references as given, without null checks.
 */
package app.chat.crypto;

import android.content.Context;

import app.chat.remote.StorageSource;

public final class CryptoDependencies {
    public final Context context;
    public final StorageSource repository;
    public final AudioMessageSender helper;

    public CryptoDependencies(Context context, StorageSource repository,
                              AudioMessageSender helper) {
        this.context = context;
        this.repository = repository;
        this.helper = helper;
    }
}
