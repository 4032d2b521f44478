/*
 * Navigation action to the new-contact destination, carrying one contact id under a single key in
 * its arguments map.
 */
package app.di;

import android.os.Bundle;

import calculator.vault.hide.app.lock.photos.free.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ContactNewFragmentAction implements NavDirections {
    public final HashMap arguments;

    /**
     * There is no null check here: a null id is stored as is, so the key is always present and
     * getArguments puts a null string.
     */
    public ContactNewFragmentAction(String str) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("com.garlano.CONTACT_ID", str);
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_contactNewFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("com.garlano.CONTACT_ID")) {
            bundle.putString("com.garlano.CONTACT_ID", (String) hashMap.get("com.garlano.CONTACT_ID"));
        }
        return bundle;
    }

    public final String getContactId() {
        return (String) this.arguments.get("com.garlano.CONTACT_ID");
    }

    /**
     * Two actions are equal when both hold the key and their ids are equal or both null.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ContactNewFragmentAction.class != obj.getClass()) {
            return false;
        }
        ContactNewFragmentAction contactNewFragmentAction = (ContactNewFragmentAction) obj;
        if (this.arguments.containsKey("com.garlano.CONTACT_ID") != contactNewFragmentAction.arguments.containsKey("com.garlano.CONTACT_ID")) {
            return false;
        }
        if (getContactId() != null) {
            if (!getContactId().equals(contactNewFragmentAction.getContactId())) {
                return false;
            }
        } else if (contactNewFragmentAction.getContactId() != null) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // With id hash H the result is (31 + H) * 31 plus the action id; for example, H = 5 gives
        // 36 * 31 = 1116, plus the id. A null id counts as 0.
        return (31 + (getContactId() != null ? getContactId().hashCode() : 0)) * 31
                + R.id.action_global_contactNewFragment;
    }

    public final String toString() {
        return "ActionGlobalContactNewFragment(actionId=2131361858){comAcmeappsCONTACTID=" + getContactId() + "}";
    }
}
