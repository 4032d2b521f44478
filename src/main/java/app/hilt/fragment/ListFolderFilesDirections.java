/*
 * Navigation directions for the action from the vault home screen to the folder file list. It
 * holds a vault folder and a name and turns them into the Bundle passed to the destination.
 * Equality and hashing follow the stored arguments and the action id, so two directions with equal
 * folder and equal name compare equal.
 */
package app.hilt.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.calculatorvault.domain.vault.VaultFolder;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ListFolderFilesDirections implements NavDirections {
  public final HashMap arguments;

  /**
   * The folder is stored as given, null included, but a null name is refused, so every constructed
   * instance has a non-null name.
   */
  public ListFolderFilesDirections(VaultFolder folder, String name) {
    arguments = new HashMap<>();
    this.arguments.put("EXTRA_VAULT_FOLDER", folder);
    if (name == null) {
      throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a"
          + " null value.");
    }
    this.arguments.put("name", name);
  }

  @Override
  public int getActionId() {
    return R.id.action_vaultHomeFragment_to_listFolderFilesFragment;
  }

  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("EXTRA_VAULT_FOLDER")) {
      VaultFolder EXTRA_VAULT_FOLDER = (VaultFolder) arguments.get("EXTRA_VAULT_FOLDER");
      // A null folder takes the Parcelable branch even when VaultFolder is neither Parcelable nor
      // Serializable, since casting null succeeds. A non-null folder of a type that is neither
      // throws.
      if (Parcelable.class.isAssignableFrom(VaultFolder.class) || EXTRA_VAULT_FOLDER == null) {
        __result.putParcelable("EXTRA_VAULT_FOLDER", (Parcelable) Parcelable.class.cast(EXTRA_VAULT_FOLDER));
      } else if (Serializable.class.isAssignableFrom(VaultFolder.class)) {
        __result.putSerializable("EXTRA_VAULT_FOLDER", (Serializable) Serializable.class.cast(EXTRA_VAULT_FOLDER));
      } else {
        throw new UnsupportedOperationException(VaultFolder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("name")) {
      String name = (String) arguments.get("name");
      __result.putString("name", name);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public VaultFolder getFolder() {
    return (VaultFolder) arguments.get("EXTRA_VAULT_FOLDER");
  }

  @SuppressWarnings("unchecked")
  public String getName() {
    return (String) arguments.get("name");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ListFolderFilesDirections that = (ListFolderFilesDirections) object;
    // Key presence is compared before the values, so a missing key and a key mapped to null are
    // told apart.
    if (arguments.containsKey("EXTRA_VAULT_FOLDER") != that.arguments.containsKey("EXTRA_VAULT_FOLDER")) {
      return false;
    }
    if (getFolder() != null ? !getFolder().equals(that.getFolder()) : that.getFolder() != null) {
      return false;
    }
    if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getFolder() != null ? getFolder().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    // Example: with folder and name both null, result goes from 1 to 31, then to 961, and ends as
    // 29791 plus the action id.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionVaultHomeFragmentToListFolderFilesFragment(actionId=" + getActionId() + "){"
        + "EXTRAVAULTFOLDER=" + getFolder()
        + ", name=" + getName()
        + "}";
  }
}
