/*
 * Navigation directions that move a vault document and a title from the folder file list to the
 * document detail destination. Both values are checked for null, stored in the arguments map, and
 * later copied into a fresh Bundle by getArguments under the same keys. getActionId supplies the
 * action, and equals, hashCode and toString are built from the two stored values so equal
 * arguments give equal directions.
 */
package app.folder.ui;

import android.os.Bundle;
import android.os.Parcelable;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.calculatorvault.domain.vault.VaultDocument;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class DocumentDetailAction implements NavDirections {
    /**
     * Holds the document under the vault-file key and the title under "title". Because the map is
     * public, code elsewhere can change it, and getArguments copies only the keys it still finds.
     */
    public final HashMap arguments = new HashMap();

    public DocumentDetailAction(VaultDocument vaultDocument, String title) {
        // Both checks throw IllegalArgumentException before the map is filled, so a constructed
        // instance begins with both entries present.
        if (vaultDocument == null) {
            throw new IllegalArgumentException("Argument \"com.garlano.EXTRA_VAULT_FILE\" is marked as non-null but was passed a null value.");
        }
        arguments.put("com.garlano.EXTRA_VAULT_FILE", vaultDocument);
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        arguments.put("title", title);
    }

    @Override // NavDirections
    public final int getActionId() {
        return R.id.action_listFolderFilesFragment_to_documentDetailFragment;
    }

    @Override // NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = arguments;
        if (hashMap.containsKey("com.garlano.EXTRA_VAULT_FILE")) {
            VaultDocument vaultDocument = (VaultDocument) hashMap.get("com.garlano.EXTRA_VAULT_FILE");
            // Parcelable is preferred when the document class implements it, Serializable is the
            // fallback, and a class with neither throws UnsupportedOperationException. A null
            // document still goes through putParcelable.
            if (Parcelable.class.isAssignableFrom(VaultDocument.class) || vaultDocument == null) {
                bundle.putParcelable("com.garlano.EXTRA_VAULT_FILE", Parcelable.class.cast(vaultDocument));
            } else if (Serializable.class.isAssignableFrom(VaultDocument.class)) {
                bundle.putSerializable("com.garlano.EXTRA_VAULT_FILE", Serializable.class.cast(vaultDocument));
            } else {
                throw new UnsupportedOperationException(VaultDocument.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        if (hashMap.containsKey("title")) {
            bundle.putString("title", (String) hashMap.get("title"));
        }
        return bundle;
    }

    public final VaultDocument getDocument() {
        return (VaultDocument) arguments.get("com.garlano.EXTRA_VAULT_FILE");
    }

    public final String getTitle() {
        return (String) arguments.get("title");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DocumentDetailAction.class != obj.getClass()) {
            return false;
        }
        DocumentDetailAction documentDetailAction = (DocumentDetailAction) obj;
        HashMap hashMap = arguments;
        boolean zContainsKey = hashMap.containsKey("com.garlano.EXTRA_VAULT_FILE");
        HashMap hashMap2 = documentDetailAction.arguments;
        // Key presence is compared before values because getDocument returns null both for a
        // missing key and for a stored null. Without this check, those two cases would compare
        // equal.
        if (zContainsKey != hashMap2.containsKey("com.garlano.EXTRA_VAULT_FILE")) {
            return false;
        }
        if (getDocument() == null ? documentDetailAction.getDocument() != null : !getDocument().equals(documentDetailAction.getDocument())) {
            return false;
        }
        if (hashMap.containsKey("title") != hashMap2.containsKey("title")) {
            return false;
        }
        if (getTitle() == null ? documentDetailAction.getTitle() != null : !getTitle().equals(documentDetailAction.getTitle())) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A missing document or title contributes 0. For example, with a null document and a title
        // hash of 5, the result is (31 * 31 + 5) * 31 + id, which is 966 * 31 + id = 29946 + id.
        return ((((getDocument() != null ? getDocument().hashCode() : 0) + 31) * 31 + (getTitle() != null ? getTitle().hashCode() : 0)) * 31 + R.id.action_listFolderFilesFragment_to_documentDetailFragment);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ActionListFolderFilesFragmentToDocumentDetailFragment(actionId=2131361868){comGarlanoEXTRAVAULTFILE=" + getDocument() + ", title=" + getTitle() + "}";
    }
}
