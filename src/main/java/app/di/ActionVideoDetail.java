/*
 * Navigation directions for the global action to the video-detail destination, carrying two
 * required arguments: a VaultVideo under EXTRA_VAULT_VIDEO and a String title under title. The
 * constructor checks each for null and stores it in a map. getArguments copies both into a Bundle
 * for the navigation controller, storing the video as Parcelable or Serializable according to its
 * class. equals, hashCode and toString all work from the two arguments, video first, then title.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.calculatorvault.domain.vault.VaultVideo;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionVideoDetail implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionVideoDetail(VaultVideo vaultVideo, String title) {
        if (vaultVideo == null) {
            throw new IllegalArgumentException("Argument \"EXTRA_VAULT_VIDEO\" is marked as non-null but was passed a null value.");
        }
        // The video is stored before the title is checked, so a null title still throws and no
        // object escapes half-built.
        this.arguments.put("EXTRA_VAULT_VIDEO", vaultVideo);
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("title", title);
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_videoDetailFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("EXTRA_VAULT_VIDEO")) {
            VaultVideo vaultVideo = (VaultVideo) this.arguments.get("EXTRA_VAULT_VIDEO");
            // The class test depends only on VaultVideo, so every call takes the same branch. A
            // null value takes the Parcelable path, where the cast of null is allowed. If the type
            // is neither Parcelable nor Serializable, every call throws.
            if (Parcelable.class.isAssignableFrom(VaultVideo.class) || vaultVideo == null) {
                bundle.putParcelable("EXTRA_VAULT_VIDEO", (Parcelable) Parcelable.class.cast(vaultVideo));
            } else if (Serializable.class.isAssignableFrom(VaultVideo.class)) {
                bundle.putSerializable("EXTRA_VAULT_VIDEO", (Serializable) Serializable.class.cast(vaultVideo));
            } else {
                throw new UnsupportedOperationException(VaultVideo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("title")) {
            // The title is a String, so it needs no type choice and goes in through putString.
            bundle.putString("title", (String) this.arguments.get("title"));
        }
        return bundle;
    }

    public final VaultVideo getVideo() {
        return (VaultVideo) this.arguments.get("EXTRA_VAULT_VIDEO");
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionVideoDetail.class != obj.getClass()) {
            return false;
        }
        ActionVideoDetail actionVideoDetail = (ActionVideoDetail) obj;
        // Each argument is compared the same way: key presence first, then null-safe equality of
        // the values.
        if (this.arguments.containsKey("EXTRA_VAULT_VIDEO") != actionVideoDetail.arguments.containsKey("EXTRA_VAULT_VIDEO")) {
            return false;
        }
        if (getVideo() != null) {
            if (!getVideo().equals(actionVideoDetail.getVideo())) {
                return false;
            }
        } else if (actionVideoDetail.getVideo() != null) {
            return false;
        }
        if (this.arguments.containsKey("title") != actionVideoDetail.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null) {
            if (!getTitle().equals(actionVideoDetail.getTitle())) {
                return false;
            }
        } else if (actionVideoDetail.getTitle() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With video hash v, title hash t (each 0 when null) and action id A, the result is ((v +
        // 31) * 31 + t) * 31 + A; for example, v = 1 and t = 2 give (992 + 2) * 31 + A = 30814 +
        // A.
        return ((((getVideo() != null ? getVideo().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31
                + R.id.action_global_videoDetailFragment;
    }

    @Override
    public final String toString() {
        // The action id in this text is a fixed literal, and both arguments are printed through
        // their own toString.
        return "ActionGlobalVideoDetailFragment(actionId=2131361862){EXTRAVAULTVIDEO=" + getVideo() + ", title=" + getTitle() + "}";
    }
}
