/*
 * Carries a navigation action from the contacts list to a contact's detail screen, with the chosen
 * contact as its one argument. The constructor stores the contact under a fixed key. getArguments
 * later copies it into a Bundle, choosing Parcelable or Serializable form by the contact's class.
 * Equality and hashing use the contact and the action id.
 */
package app.contacts;

import android.os.Bundle;
import android.os.Parcelable;

import calculator.vault.hide.app.lock.photos.free.R;

import androidx.navigation.NavDirections;

import com.garlano.calculatorvault.domain.vault.contact.VaultContactPerson;

import java.io.Serializable;
import java.util.HashMap;

public final class ListContactsToContactDetailAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ListContactsToContactDetailAction(VaultContactPerson contact) {
        // Rejecting null here means every instance built this way holds the key with a non-null
        // value.
        if (contact == null) {
            throw new IllegalArgumentException("Argument \"EXTRA_CONTACT\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("EXTRA_CONTACT", contact);
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("EXTRA_CONTACT")) {
            VaultContactPerson contact = (VaultContactPerson) this.arguments.get("EXTRA_CONTACT");
            // Parcelable wins when the class implements both, and a null contact also goes through
            // putParcelable.
            if (Parcelable.class.isAssignableFrom(VaultContactPerson.class) || contact == null) {
                __outBundle.putParcelable("EXTRA_CONTACT", (Parcelable) ((Object) contact));
            } else {
                // A class that is neither Parcelable nor Serializable cannot go into a Bundle. It
                // therefore fails here, when the arguments are built, rather than at construction.
                if (!Serializable.class.isAssignableFrom(VaultContactPerson.class)) {
                    throw new UnsupportedOperationException(VaultContactPerson.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __outBundle.putSerializable("EXTRA_CONTACT", (Serializable) ((Serializable) contact));
            }
        }

        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_listContactsFragment_to_contactDetailFragment;
    }

    public VaultContactPerson getContact() {
        return (VaultContactPerson) this.arguments.get("EXTRA_CONTACT");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ListContactsToContactDetailAction that = (ListContactsToContactDetailAction) object;
            // If one action holds the key and the other does not, they are unequal before the
            // contacts are compared.
            if (this.arguments.containsKey("EXTRA_CONTACT") != that.arguments.containsKey("EXTRA_CONTACT")) {
                return false;
            } else {
                if (this.getContact() != null) {
                    if (!this.getContact().equals(that.getContact())) {
                        return false;
                    }
                } else if (that.getContact() != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // For a contact whose hashCode is 5, this gives (31 + 5) * 31 + actionId, that is 1116 +
        // actionId.
        return ((31 + (this.getContact() != null ? this.getContact().hashCode() : 0)) * 31 + this.getActionId());
    }

    public String toString() {
        return "ActionListContactsFragmentToContactDetailFragment(actionId=" + this.getActionId() + "){EXTRACONTACT=" + this.getContact() + "}";
    }
}
