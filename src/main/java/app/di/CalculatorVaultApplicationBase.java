/*
 * Application base that owns the app-wide component. On the first onCreate it fills the fields of
 * the concrete application from that component, then calls the platform's onCreate. The component
 * manager creates the component on the first generatedComponent() call and returns that same one
 * afterwards.
 */
package app.di;

import android.app.Application;

import app.bridge.MultiAdapter;

import app.di.executors.ChatMediaUtils;


import com.garlano.calculatorvault.MyApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import io.LoadingDialogs;

import kg.IndexedMap;

import app.util2.TypedHolder;

import auth.UserAuthenticator;

public abstract class CalculatorVaultApplicationBase extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new MultiAdapter(this, 7));
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag limits the field assignments to a single run, even if onCreate is
        // entered again.
        if (!this.injected) {
            this.injected = true;
            Object[] entries = new Object[2];
            entries[0] = "com.garlano.chats.workers.FileDownloadWorker";
            ApplicationInjector injector = (ApplicationInjector) this.componentManager.generatedComponent();
            // Casting this to MyApplication means only that subclass can use this base; any other
            // subclass throws ClassCastException here.
            MyApplication myApplication = (MyApplication) this;
            AppComponent appComponent = (AppComponent) injector;
            myApplication.settingsRemoteConfig = appComponent.getRemoteConfigForSettings();
            myApplication.analyticsManager = (app.analytics.AnalyticsManager) appComponent.analyticsManagerProvider.get();
            myApplication.analyticsTracker = (app.analytics2.AnalyticsTracker) appComponent.dataSourceProvider.get();
            myApplication.consentInfo = (app.consent2.ConsentInfo) appComponent.adsConsentProvider.get();
            myApplication.adManager = (ads.AdManager) appComponent.adsManagerProvider.get();
            myApplication.userAuthenticator = (UserAuthenticator) appComponent.appUpdateProvider.get();
            appComponent.getRemoteConfigForAnalytics();
            myApplication.appUsageTracker = new TypedHolder(appComponent.createAppUsageCounter(), appComponent.getRemoteConfigForAnalytics());
            // entries[1] is assigned while the call's arguments are evaluated. The two-slot array
            // therefore already holds the worker name and its provider as a key-value pair when
            // IndexedMap.create reads it below.
            LoadingDialogs.checkEntry("com.garlano.chats.workers.FileDownloadWorker", entries[1] = appComponent.interstitialProvider);
            IndexedMap workerMap = IndexedMap.create(1, entries, null);
            myApplication.workerFactory = new l1.MappedWorkerFactory(workerMap);
            myApplication.settingsStore = (app.settings.AppPreferences) appComponent.vaultFileProvider.get();
            app.services.ModuleHost dispatcherModule = appComponent.dispatcherModule;
            // getClass() throws NullPointerException if the module is null, before the IO
            // dispatcher is read.
            dispatcherModule.getClass();
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
            ChatMediaUtils.checkNotNull(dispatcher);
            myApplication.backgroundDispatcher = dispatcher;
        }
        super.onCreate();
    }
}
