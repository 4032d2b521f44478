/*
 * Navigation directions from the notes list to a note's detail screen, carrying a single long
 * noteId. The id is kept in a map and copied into a Bundle by getArguments. Together with the
 * fixed action id, it drives equals, hashCode and toString.
 */
package app.screens;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import calculator.vault.hide.app.lock.photos.free.R;

import java.util.HashMap;

public final class ListNotesToNoteDetailAction implements NavDirections {
    public final HashMap arguments;

    public ListNotesToNoteDetailAction(long noteId) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // Stored boxed as a Long; getNoteId and getArguments unbox it.
        hashMap.put("noteId", Long.valueOf(noteId));
    }

    @Override
    public final int getActionId() {
        return R.id.action_listNotesFragment_to_noteDetailFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The constructor puts this key, so for an instance built here the bundle receives noteId.
        if (this.arguments.containsKey("noteId")) {
            bundle.putLong("noteId", ((Long) this.arguments.get("noteId")).longValue());
        }
        return bundle;
    }

    public final long getNoteId() {
        return ((Long) this.arguments.get("noteId")).longValue();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ListNotesToNoteDetailAction that = (ListNotesToNoteDetailAction) object;
        if (this.arguments.containsKey("noteId") != that.arguments.containsKey("noteId") || getNoteId() != that.getNoteId()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long noteId = getNoteId();
        // Standard 31-multiplier hash in which the high and low 32 bits of noteId are XORed. For
        // example, noteId 5 gives (31 + 5) * 31 + the action id, which is 1116 + the action id.
        return (31 + (int) (noteId ^ (noteId >>> 32))) * 31 + R.id.action_listNotesFragment_to_noteDetailFragment;
    }

    @Override
    public final String toString() {
        return "ActionListNotesFragmentToNoteDetailFragment(actionId=" + R.id.action_listNotesFragment_to_noteDetailFragment + "){noteId=" + getNoteId() + "}";
    }
}
