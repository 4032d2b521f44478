/*
 * Navigation directions that carry a vault audio item and a title from the folder file list to the
 * audio detail destination. The constructor stores both values in the arguments map under fixed
 * keys. getActionId names the navigation action, and getArguments copies the map into a new Bundle
 * on every call. equals and hashCode work from the stored values, so two directions holding the
 * same audio and title count as equal.
 */
package app.folder.ui;

import android.os.Bundle;
import android.os.Parcelable;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.calculatorvault.domain.vault.VaultAudio;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class AudioDetailAction implements NavDirections {
    /**
     * Keyed by the same strings that getArguments writes into the Bundle. The map is public and
     * mutable, so getArguments and equals check whether each key is present instead of assuming
     * it.
     */
    public final HashMap arguments = new HashMap();

    public AudioDetailAction(VaultAudio vaultAudio, String title) {
        // Null is rejected before anything is stored, so a successfully built instance starts out
        // holding both keys.
        if (vaultAudio == null) {
            throw new IllegalArgumentException("Argument \"EXTRA_VAULT_AUDIO\" is marked as non-null but was passed a null value.");
        }
        arguments.put("EXTRA_VAULT_AUDIO", vaultAudio);
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        arguments.put("title", title);
    }

    @Override // NavDirections
    public final int getActionId() {
        return R.id.action_listFolderFilesFragment_to_audioDetailFragment;
    }

    @Override // NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = arguments;
        if (hashMap.containsKey("EXTRA_VAULT_AUDIO")) {
            VaultAudio vaultAudio = (VaultAudio) hashMap.get("EXTRA_VAULT_AUDIO");
            // The branch is chosen from the declared class, not from the value, so the same path
            // runs on every call. A null value takes the Parcelable path and is stored as null.
            if (Parcelable.class.isAssignableFrom(VaultAudio.class) || vaultAudio == null) {
                bundle.putParcelable("EXTRA_VAULT_AUDIO", Parcelable.class.cast(vaultAudio));
            } else if (Serializable.class.isAssignableFrom(VaultAudio.class)) {
                bundle.putSerializable("EXTRA_VAULT_AUDIO", Serializable.class.cast(vaultAudio));
            } else {
                throw new UnsupportedOperationException(VaultAudio.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        if (hashMap.containsKey("title")) {
            bundle.putString("title", (String) hashMap.get("title"));
        }
        return bundle;
    }

    public final VaultAudio getAudio() {
        return (VaultAudio) arguments.get("EXTRA_VAULT_AUDIO");
    }

    public final String getTitle() {
        return (String) arguments.get("title");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AudioDetailAction.class != obj.getClass()) {
            return false;
        }
        AudioDetailAction audioDetailAction = (AudioDetailAction) obj;
        HashMap hashMap = arguments;
        boolean zContainsKey = hashMap.containsKey("EXTRA_VAULT_AUDIO");
        HashMap hashMap2 = audioDetailAction.arguments;
        if (zContainsKey != hashMap2.containsKey("EXTRA_VAULT_AUDIO")) {
            return false;
        }
        if (getAudio() == null ? audioDetailAction.getAudio() != null : !getAudio().equals(audioDetailAction.getAudio())) {
            return false;
        }
        if (hashMap.containsKey("title") != hashMap2.containsKey("title")) {
            return false;
        }
        if (getTitle() == null ? audioDetailAction.getTitle() != null : !getTitle().equals(audioDetailAction.getTitle())) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds audio hash a and title hash t as ((a + 31) * 31 + t) * 31 + action id, with 0 for
        // a missing value. For example, a = 1 and t = 2 give (32 * 31 + 2) * 31 + id, which is
        // 30814 + id.
        return ((((getAudio() != null ? getAudio().hashCode() : 0) + 31) * 31 + (getTitle() != null ? getTitle().hashCode() : 0)) * 31 + R.id.action_listFolderFilesFragment_to_audioDetailFragment);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ActionListFolderFilesFragmentToAudioDetailFragment(actionId=2131361867){EXTRAVAULTAUDIO=" + getAudio() + ", title=" + getTitle() + "}";
    }
}
