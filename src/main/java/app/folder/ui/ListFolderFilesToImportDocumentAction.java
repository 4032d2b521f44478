/*
 * Describes one navigation step from the folder-files screen to the document import screen,
 * carrying the target folder id. The id is kept in an argument map under a single key.
 * getArguments copies it into a Bundle under that key, and equals, hashCode and toString all read
 * it back through getFolderId.
 */
package app.folder.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import calculator.vault.hide.app.lock.photos.free.R;

import java.util.HashMap;

public final class ListFolderFilesToImportDocumentAction
  implements NavDirections
{
  /**
   * Maps argument keys to values; the constructor always stores the folder id, so getFolderId
   * finds a Long under its key as long as the map is not altered.
   */
  public final HashMap arguments = new HashMap();
  
  public ListFolderFilesToImportDocumentAction(long paramLong)
  {
    arguments.put("EXTRA_FOLDER_ID", Long.valueOf(paramLong));
  }
  
  @Override
  public final int getActionId()
  {
    return R.id.action_listFolderFilesFragment_to_importDocumentFragment;
  }
  
  @Override
  public final Bundle getArguments()
  {
    Bundle localBundle = new Bundle();
    HashMap localHashMap = arguments;
    // The key check lets the Bundle come out empty instead of unboxing a missing entry.
    if (localHashMap.containsKey("EXTRA_FOLDER_ID")) {
      localBundle.putLong("EXTRA_FOLDER_ID", ((Long)localHashMap.get("EXTRA_FOLDER_ID")).longValue());
    }
    return localBundle;
  }
  
  public final long getFolderId()
  {
    return ((Long)arguments.get("EXTRA_FOLDER_ID")).longValue();
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject != null)
    {
      if (ListFolderFilesToImportDocumentAction.class != paramObject.getClass()) {
        return false;
      }
      paramObject = (ListFolderFilesToImportDocumentAction)paramObject;
      // Actions are equal when both hold the id entry or both lack it, and the two ids match; the
      // class check turns away any other type.
      return (arguments.containsKey("EXTRA_FOLDER_ID") == ((ListFolderFilesToImportDocumentAction)paramObject).arguments.containsKey("EXTRA_FOLDER_ID")) && (getFolderId() == ((ListFolderFilesToImportDocumentAction)paramObject).getFolderId());
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    // Folds the 64-bit id into an int as Long.hashCode does, XOR of high and low halves, then
    // mixes in the action id; e.g. folder id 7 gives (31 + 7) * 31 + actionId = 1178 + actionId.
    return ((31 + (int)(getFolderId() ^ getFolderId() >>> 32)) * 31 + R.id.action_listFolderFilesFragment_to_importDocumentFragment);
  }
  
  @Override
  public final String toString()
  {
    // The text holds a fixed action number and the key name without underscores; e.g. folder id 7
    // ends the string with EXTRAFOLDERID=7}.
    StringBuilder localStringBuilder = new StringBuilder("ActionListFolderFilesFragmentToImportDocumentFragment(actionId=2131361870){EXTRAFOLDERID=");
    localStringBuilder.append(getFolderId());
    localStringBuilder.append("}");
    return localStringBuilder.toString();
  }
}
