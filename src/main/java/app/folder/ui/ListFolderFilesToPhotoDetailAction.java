/*
 * Describes the navigation step from the folder-files screen to the photo detail screen, carrying
 * a vault image and a folder id. The constructor rejects a null image and fills an argument map
 * under two prefixed keys. getArguments turns that map into a Bundle, choosing Parcelable or
 * Serializable storage for the image by what the VaultImage class implements. equals, hashCode and
 * toString read the values back through getPhoto and getFolderId.
 */
package app.folder.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.calculatorvault.domain.vault.VaultImage;

import java.io.Serializable;
import java.util.HashMap;

public final class ListFolderFilesToPhotoDetailAction
  implements NavDirections
{
  /**
   * Maps each argument key to its value; after construction it holds both the image and the folder
   * id.
   */
  public final HashMap arguments = new HashMap();
  
  public ListFolderFilesToPhotoDetailAction(VaultImage paramVaultImage, long paramLong)
  {
    // A null image throws IllegalArgumentException before anything is stored, so the constructor
    // never puts a null image into the map.
    if (paramVaultImage != null)
    {
      arguments.put("com.garlano.PHOTO", paramVaultImage);
      arguments.put("com.garlano.EXTRA_FOLDER_ID", Long.valueOf(paramLong));
      return;
    }
    throw new IllegalArgumentException("Argument \"com.garlano.PHOTO\" is marked as non-null but was passed a null value.");
  }
  
  @Override
  public final int getActionId()
  {
    return R.id.action_listFolderFilesFragment_to_photoDetailFragment;
  }
  
  @Override
  public final Bundle getArguments()
  {
    Bundle localBundle = new Bundle();
    Object localObject = arguments;
    if (((HashMap)localObject).containsKey("com.garlano.PHOTO"))
    {
      VaultImage localVaultImage = (VaultImage)((HashMap)localObject).get("com.garlano.PHOTO");
      // Serializable storage is used only when VaultImage is not Parcelable and the image is
      // non-null; a Parcelable class, or a null value, goes through putParcelable instead.
      if ((!Parcelable.class.isAssignableFrom(VaultImage.class)) && (localVaultImage != null))
      {
        if (Serializable.class.isAssignableFrom(VaultImage.class)) {
          localBundle.putSerializable("com.garlano.PHOTO", (Serializable)Serializable.class.cast(localVaultImage));
        } else {
          // Reached when VaultImage is neither Parcelable nor Serializable, so the image cannot be
          // placed in a Bundle at all.
          throw new UnsupportedOperationException(VaultImage.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
      }
      else {
        localBundle.putParcelable("com.garlano.PHOTO", (Parcelable)Parcelable.class.cast(localVaultImage));
      }
    }
    localObject = arguments;
    if (((HashMap)localObject).containsKey("com.garlano.EXTRA_FOLDER_ID")) {
      // The folder id goes in as a primitive long, so it needs none of the type checks used for
      // the image.
      localBundle.putLong("com.garlano.EXTRA_FOLDER_ID", ((Long)((HashMap)localObject).get("com.garlano.EXTRA_FOLDER_ID")).longValue());
    }
    return localBundle;
  }
  
  public final long getFolderId()
  {
    return ((Long)arguments.get("com.garlano.EXTRA_FOLDER_ID")).longValue();
  }
  
  public final VaultImage getPhoto()
  {
    return (VaultImage)arguments.get("com.garlano.PHOTO");
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject != null)
    {
      if (ListFolderFilesToPhotoDetailAction.class != paramObject.getClass()) {
        return false;
      }
      paramObject = (ListFolderFilesToPhotoDetailAction)paramObject;
      HashMap localHashMap1;
      HashMap localHashMap2;
      // Images compare with equals, two nulls counting as equal, and only then are the folder id
      // entries checked; any mismatch falls through to false.
      if ((arguments.containsKey("com.garlano.PHOTO") == ((ListFolderFilesToPhotoDetailAction)paramObject).arguments.containsKey("com.garlano.PHOTO")) && (getPhoto() != null ? getPhoto().equals(((ListFolderFilesToPhotoDetailAction)paramObject).getPhoto()) : ((ListFolderFilesToPhotoDetailAction)paramObject).getPhoto() == null))
      {
        localHashMap1 = arguments;
        localHashMap2 = ((ListFolderFilesToPhotoDetailAction)paramObject).arguments;
        if ((localHashMap1.containsKey("com.garlano.EXTRA_FOLDER_ID") == localHashMap2.containsKey("com.garlano.EXTRA_FOLDER_ID"))) {
          // Reached only when both maps agree on holding the id key, then the unboxed ids decide
          // the result.
          return getFolderId() == ((ListFolderFilesToPhotoDetailAction)paramObject).getFolderId();
        }
      }
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    int i;
    if (getPhoto() != null) {
      i = getPhoto().hashCode();
    } else {
      i = 0;
    }
    // Example: a null image and folder id 2 give ((0 + 31) * 31 + 2) * 31 + actionId = 963 * 31 +
    // actionId = 29853 + actionId.
    return (((i + 31) * 31 + (int)(getFolderId() ^ getFolderId() >>> 32)) * 31 + R.id.action_listFolderFilesFragment_to_photoDetailFragment);
  }
  
  @Override
  public final String toString()
  {
    // The image is printed through its own toString, followed by the folder id.
    StringBuilder localStringBuilder = new StringBuilder("ActionListFolderFilesFragmentToPhotoDetailFragment(actionId=2131361873){comGarlanoPHOTO=");
    localStringBuilder.append(getPhoto());
    localStringBuilder.append(", comGarlanoEXTRAFOLDERID=");
    localStringBuilder.append(getFolderId());
    localStringBuilder.append("}");
    return localStringBuilder.toString();
  }
}
