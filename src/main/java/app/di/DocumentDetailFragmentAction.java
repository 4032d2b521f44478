/*
 * Navigation action to the document detail destination, carrying a vault document and a title. The
 * constructor puts both into the arguments map under fixed keys. getArguments turns them into a
 * Bundle. The getters, equals, hashCode and toString read the same map, so a key renamed in one
 * place must be renamed in all.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.calculatorvault.domain.vault.VaultDocument;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class DocumentDetailFragmentAction implements NavDirections {
    public final HashMap arguments;

    /**
     * The document is checked first, then the title; either being null throws
     * IllegalArgumentException, so every instance holds both keys with non-null values.
     */
    public DocumentDetailFragmentAction(VaultDocument vaultDocument, String str) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        if (vaultDocument != null) {
            hashMap.put("com.garlano.EXTRA_VAULT_FILE", vaultDocument);
            if (str != null) {
                hashMap.put("title", str);
                return;
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"com.garlano.EXTRA_VAULT_FILE\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_documentDetailFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("com.garlano.EXTRA_VAULT_FILE")) {
            VaultDocument vaultDocument = (VaultDocument) hashMap.get("com.garlano.EXTRA_VAULT_FILE");
            // The branch is fixed by the VaultDocument class. Parcelable classes use
            // putParcelable, Serializable ones use putSerializable, and any other class makes this
            // call throw UnsupportedOperationException. A null value would go to the Parcelable
            // branch, which the constructor rules out.
            if (Parcelable.class.isAssignableFrom(VaultDocument.class) || vaultDocument == null) {
                bundle.putParcelable("com.garlano.EXTRA_VAULT_FILE", (Parcelable) Parcelable.class.cast(vaultDocument));
            } else if (Serializable.class.isAssignableFrom(VaultDocument.class)) {
                bundle.putSerializable("com.garlano.EXTRA_VAULT_FILE", (Serializable) Serializable.class.cast(vaultDocument));
            } else {
                throw new UnsupportedOperationException(VaultDocument.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        // The title key is always present after construction, so this copy always runs.
        if (hashMap.containsKey("title")) {
            bundle.putString("title", (String) hashMap.get("title"));
        }
        return bundle;
    }

    public final VaultDocument getDocument() {
        return (VaultDocument) this.arguments.get("com.garlano.EXTRA_VAULT_FILE");
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DocumentDetailFragmentAction.class != obj.getClass()) {
            return false;
        }
        DocumentDetailFragmentAction documentDetailFragmentAction = (DocumentDetailFragmentAction) obj;
        // Key presence is compared before values, document first and then title, with null-safe
        // equality, so two actions built from equal documents and equal titles are equal.
        boolean containsKey = this.arguments.containsKey("com.garlano.EXTRA_VAULT_FILE");
        HashMap hashMap = documentDetailFragmentAction.arguments;
        if (containsKey != hashMap.containsKey("com.garlano.EXTRA_VAULT_FILE")) {
            return false;
        }
        if (getDocument() != null) {
            if (!getDocument().equals(documentDetailFragmentAction.getDocument())) {
                return false;
            }
        } else if (documentDetailFragmentAction.getDocument() != null) {
            return false;
        }
        if (this.arguments.containsKey("title") != hashMap.containsKey("title")) {
            return false;
        }
        if (getTitle() != null) {
            if (!getTitle().equals(documentDetailFragmentAction.getTitle())) {
                return false;
            }
        } else if (documentDetailFragmentAction.getTitle() != null) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // With document hash D and title hash T the result is ((D + 31) * 31 + T) * 31 plus the
        // action id; for example, D = 2 and T = 3 gives (33 * 31 + 3) * 31 = 1026 * 31 = 31806,
        // plus the id.
        return ((((getDocument() != null ? getDocument().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31
                + R.id.action_global_documentDetailFragment;
    }

    public final String toString() {
        return "ActionGlobalDocumentDetailFragment(actionId=2131361859){comAcmeappsEXTRAVAULTFILE=" + getDocument()
                + ", title=" + getTitle() + "}";
    }
}
