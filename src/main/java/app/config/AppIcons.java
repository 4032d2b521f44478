/*
 * Holds the fixed list of launcher icon choices, each pairing a mipmap resource with a name;
 * PackageManagerHolder.getAllIcons returns this same list.
 */
package app.config;

import calculator.vault.hide.app.lock.photos.free.R;

import java.util.List;

import launcher.AppLauncherIcon;

import kotlin.collections.CollectionsKt;

public abstract class AppIcons {

    public static final List<AppLauncherIcon> icons =
            CollectionsKt.listOf(new AppLauncherIcon[]{
                new AppLauncherIcon(R.mipmap.ic_launcher_gray, "GRAY"),
                new AppLauncherIcon(R.mipmap.ic_launcher_black, "BLACK"),
                new AppLauncherIcon(R.mipmap.ic_launcher_saferound, "SAFEROUND")});

}
