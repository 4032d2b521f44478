package app.di.executors;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.avatar.AvatarLoader;
import app.di.ActivityComponentImpl;
import app.di.ViewModelProviderFactory;
import app.util2.TypedHolder;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jj.ViewModelComponentBuilder;

/** Helpers of the DI code: preconditions, kotlin.Result checks and the view-model factories of the Hilt screens. */
public final class ChatMediaUtils {
    public final AvatarLoader avatarLoader;
    public final int kind;

    public ChatMediaUtils(AvatarLoader avatarLoader, int kind) {
        this.avatarLoader = avatarLoader;
        this.kind = kind;
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> T checkNotNull(T value) {
        return dagger.internal.Preconditions.checkNotNull(value);
    }

    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The activity's factory: the view models its component knows, else [delegate]. */
    public static ViewModelProvider.Factory createViewModelFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return new Factory(EntryPoints.get(activity, ActivityComponentImpl.class).createViewModelFactory(), delegate);
    }

    /** A fragment's factory, made from its host activity's component. */
    public static ViewModelProvider.Factory wrapViewModelFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        Object activity = FragmentComponentManager.findActivity(fragment.getContext());
        return new Factory(EntryPoints.get(activity, ActivityComponentImpl.class).createViewModelFactory(), delegate);
    }

    public static ViewModelProvider.Factory viewModelFactoryFor(Fragment fragment, ViewModelProvider.Factory delegate) {
        return wrapViewModelFactory(fragment, delegate);
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return wrapViewModelFactory(fragment, delegate);
    }

    /** Hands [result] to the fragment that listens under [key]. */
    public static void sendResult(Bundle result, Fragment target, String key) {
        target.getParentFragmentManager().setFragmentResult(key, result);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Keyed by view-model class name: a known name is built by its provider, any other by the delegate. */
    static final class Factory implements ViewModelProvider.Factory {
        private final List<?> keys;
        private final ViewModelComponentBuilder builder;
        private final ViewModelProvider.Factory delegate;

        Factory(TypedHolder holder, ViewModelProvider.Factory delegate) {
            this.keys = new ArrayList<>((Collection<?>) holder.first);
            this.builder = (ViewModelComponentBuilder) holder.second;
            this.delegate = delegate;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
            int index = keys.indexOf(modelClass.getName());
            if (index < 0) {
                return delegate.create(modelClass, extras);
            }
            ViewModelProviderFactory component = (ViewModelProviderFactory) builder
                    .savedStateHandle(SavedStateHandleSupport.createSavedStateHandle(extras)).build();
            return modelClass.cast(component.provider(index).get());
        }
    }
}
