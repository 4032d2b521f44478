/*
 * Carries a navigation action from the contacts list to the new-contact screen, with an optional
 * contact id argument. The constructor always stores null under the id key. getArguments therefore
 * always writes that key into the Bundle, holding null unless the public map is changed.
 */
package app.contacts;

import android.os.Bundle;

import calculator.vault.hide.app.lock.photos.free.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ListContactsToContactNewAction  implements NavDirections{
    public final HashMap arguments;

    public ListContactsToContactNewAction() {
        this.arguments = new HashMap();
        // Putting null rather than leaving the key out keeps containsKey true, so the target
        // always receives the key.
        this.arguments.put("com.garlano.CONTACT_ID", null);
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("com.garlano.CONTACT_ID")) {
            String value = (String)this.arguments.get("com.garlano.CONTACT_ID");
            __outBundle.putString("com.garlano.CONTACT_ID", value);
        }

        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_listContactsFragment_to_contactNewFragment;
    }

    public String getContactId() {
        return (String)this.arguments.get("com.garlano.CONTACT_ID");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ListContactsToContactNewAction that = (ListContactsToContactNewAction)object;
            if (this.arguments.containsKey("com.garlano.CONTACT_ID") != that.arguments.containsKey("com.garlano.CONTACT_ID")) {
                return false;
            } else {
                // Two freshly built actions both hold null and therefore compare equal.
                if (this.getContactId() != null) {
                    if (!this.getContactId().equals(that.getContactId())) {
                        return false;
                    }
                } else if (that.getContactId() != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // With the default null id, this is (31 + 0) * 31 + actionId, that is 961 + actionId.
        return ((31 + (this.getContactId() != null ? this.getContactId().hashCode() : 0)) * 31 + this.getActionId());
    }

    public String toString() {
        return "ActionListContactsFragmentToContactNewFragment(actionId=" + this.getActionId() + "){comSamplevendorCONTACTID=" + this.getContactId() + "}";
    }
}
