/*
 * Navigation action to the audio detail destination that carries a vault audio item and a title.
 * The constructor checks both values and stores them in the arguments map under fixed keys.
 * getArguments copies them into a Bundle for the navigation library. The getters, equals, hashCode
 * and toString all read back from the same map, so the key strings must stay identical across
 * every method.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.calculatorvault.domain.vault.VaultAudio;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class AudioDetailFragmentAction implements NavDirections {
    public final HashMap arguments;

    /**
     * Both arguments are required: a null audio is rejected first, then a null title, each with
     * IllegalArgumentException, so every built instance has both keys with non-null values.
     */
    public AudioDetailFragmentAction(VaultAudio vaultAudio, String str) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        if (vaultAudio != null) {
            hashMap.put("EXTRA_VAULT_AUDIO", vaultAudio);
            if (str != null) {
                hashMap.put("title", str);
                return;
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"EXTRA_VAULT_AUDIO\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_audioDetailFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("EXTRA_VAULT_AUDIO")) {
            VaultAudio vaultAudio = (VaultAudio) hashMap.get("EXTRA_VAULT_AUDIO");
            // The branch depends on the VaultAudio class, not on the value. A Parcelable class
            // goes in with putParcelable, a Serializable one with putSerializable, and any other
            // class makes this call throw. A null value would take the Parcelable branch, though
            // the constructor rules that out.
            if (Parcelable.class.isAssignableFrom(VaultAudio.class) || vaultAudio == null) {
                bundle.putParcelable("EXTRA_VAULT_AUDIO", (Parcelable) Parcelable.class.cast(vaultAudio));
            } else if (Serializable.class.isAssignableFrom(VaultAudio.class)) {
                bundle.putSerializable("EXTRA_VAULT_AUDIO", (Serializable) Serializable.class.cast(vaultAudio));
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
        return (VaultAudio) this.arguments.get("EXTRA_VAULT_AUDIO");
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AudioDetailFragmentAction.class != obj.getClass()) {
            return false;
        }
        AudioDetailFragmentAction audioDetailFragmentAction = (AudioDetailFragmentAction) obj;
        // Key presence is compared first, then values with null-safe equals, audio before title;
        // since both instances hold both keys from construction, this comes down to comparing the
        // two values.
        boolean containsKey = this.arguments.containsKey("EXTRA_VAULT_AUDIO");
        HashMap hashMap = audioDetailFragmentAction.arguments;
        if (containsKey != hashMap.containsKey("EXTRA_VAULT_AUDIO")) {
            return false;
        }
        if (getAudio() != null) {
            if (!getAudio().equals(audioDetailFragmentAction.getAudio())) {
                return false;
            }
        } else if (audioDetailFragmentAction.getAudio() != null) {
            return false;
        }
        if (this.arguments.containsKey("title") != hashMap.containsKey("title")) {
            return false;
        }
        if (getTitle() != null) {
            if (!getTitle().equals(audioDetailFragmentAction.getTitle())) {
                return false;
            }
        } else if (audioDetailFragmentAction.getTitle() != null) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds audio hash A and title hash T with 31 and adds the action id; for example, A = 1
        // and T = 2 gives ((1 + 31) * 31 + 2) * 31 = 30814, plus the id. A null value counts as 0.
        return ((((getAudio() != null ? getAudio().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31
                + R.id.action_global_audioDetailFragment;
    }

    public final String toString() {
        return "ActionGlobalAudioDetailFragment(actionId=2131361856){EXTRAVAULTAUDIO=" + getAudio() + ", title=" + getTitle() + "}";
    }
}
