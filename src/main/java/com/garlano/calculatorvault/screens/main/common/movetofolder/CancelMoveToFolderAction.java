/*
 * Cancel choice of the move-to-folder Action type, exposed as the shared INSTANCE. Every
 * CancelMoveToFolderAction equals every other and returns one fixed hash, so callers can test for
 * it with equals or with the instance.
 */
package com.garlano.calculatorvault.screens.main.common.movetofolder;

public final class CancelMoveToFolderAction implements MoveToFolderFragment.Action {

    public static final CancelMoveToFolderAction INSTANCE = new CancelMoveToFolderAction();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object of this type matches, because the type has no state.
        if (!(obj instanceof CancelMoveToFolderAction)) {
            return false;
        }
        CancelMoveToFolderAction cancelMoveToFolderAction = (CancelMoveToFolderAction) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1234177101;
    }

    @Override
    public final String toString() {
        return "Cancel";
    }
}
