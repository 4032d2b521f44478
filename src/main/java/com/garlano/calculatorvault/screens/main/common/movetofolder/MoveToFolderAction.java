/*
 * Action that names the folder to move into by its id. Two actions are equal exactly when their
 * folderId values match, and hashCode and toString are built from that same single field.
 */
package com.garlano.calculatorvault.screens.main.common.movetofolder;


public final class MoveToFolderAction implements MoveToFolderFragment.Action {
    public final long folderId;

    public MoveToFolderAction(long folderId) {
        this.folderId = folderId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoveToFolderAction)) {
            return false;
        }
        MoveToFolderAction moveToFolderAction = (MoveToFolderAction) obj;
        // Only the id is compared, so two separately built actions for folder 7 are equal.
        return this.folderId == moveToFolderAction.folderId;
    }

    @Override
    public final int hashCode() {
        // Equal ids give equal hashes, which keeps the equals and hashCode contract.
        return Long.hashCode(this.folderId);
    }

    @Override
    public final String toString() {
        return "MoveToFolder(folderId=" + this.folderId + ')';
    }
}
