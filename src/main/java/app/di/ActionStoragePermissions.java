/*
 * Navigation directions for the global action to the storage-permissions destination, carrying one
 * required StorageContentType under the key CONTENT_TYPE. The constructor rejects null and stores
 * the value in a map. getArguments turns that map into a Bundle for the navigation controller,
 * choosing Parcelable or Serializable storage by the argument's class. equals, hashCode and
 * toString all work from that single argument, with hashCode also mixing in the action id.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.calculatorvault.datasources.permissions.StorageContentType;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionStoragePermissions implements NavDirections {
    /**
     * The constructor puts only CONTENT_TYPE here, but the map is public and mutable, which is why
     * later reads check for the key.
     */
    public final HashMap arguments = new HashMap();

    public ActionStoragePermissions(StorageContentType contentType) {
        if (contentType == null) {
            throw new IllegalArgumentException("Argument \"CONTENT_TYPE\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("CONTENT_TYPE", contentType);
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_storagePermissionsFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("CONTENT_TYPE")) {
            StorageContentType storageContentType = (StorageContentType) this.arguments.get("CONTENT_TYPE");
            // The class test depends only on StorageContentType, so every call takes the same
            // branch. A null value takes the Parcelable path, where the cast of null is allowed.
            // If the type is neither Parcelable nor Serializable, every call throws.
            if (Parcelable.class.isAssignableFrom(StorageContentType.class) || storageContentType == null) {
                bundle.putParcelable("CONTENT_TYPE", (Parcelable) Parcelable.class.cast(storageContentType));
            } else if (Serializable.class.isAssignableFrom(StorageContentType.class)) {
                bundle.putSerializable("CONTENT_TYPE", (Serializable) Serializable.class.cast(storageContentType));
            } else {
                throw new UnsupportedOperationException(StorageContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public final StorageContentType getContentType() {
        return (StorageContentType) this.arguments.get("CONTENT_TYPE");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionStoragePermissions.class != obj.getClass()) {
            return false;
        }
        ActionStoragePermissions actionStoragePermissions = (ActionStoragePermissions) obj;
        // Objects differ if only one of them holds the key, even when both values read as null.
        if (this.arguments.containsKey("CONTENT_TYPE") != actionStoragePermissions.arguments.containsKey("CONTENT_TYPE")) {
            return false;
        }
        if (getContentType() != null) {
            if (!getContentType().equals(actionStoragePermissions.getContentType())) {
                return false;
            }
        } else if (actionStoragePermissions.getContentType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For content hash h (0 when null) and action id A, the result is (31 + h) * 31 + A; for
        // example, h = 5 gives 36 * 31 + A = 1116 + A.
        return (31 + (getContentType() != null ? getContentType().hashCode() : 0)) * 31
                + R.id.action_global_storagePermissionsFragment;
    }

    @Override
    public final String toString() {
        // The action id in this text is a fixed literal, not a value read from R.id, and the
        // content type is printed with its own toString.
        return "ActionGlobalStoragePermissionsFragment(actionId=2131361861){CONTENTTYPE=" + getContentType() + "}";
    }
}
