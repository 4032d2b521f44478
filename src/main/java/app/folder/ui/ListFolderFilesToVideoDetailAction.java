/*
 * Describes the navigation step from the folder-files screen to the video detail screen, carrying
 * a vault video and a title string. Both are required: the constructor checks the video first,
 * then the title, and throws IllegalArgumentException naming the first null one. getArguments
 * writes the video as Parcelable or Serializable depending on what VaultVideo implements, and
 * writes the title as a string. equals, hashCode and toString go through getVideo and getTitle.
 */
package app.folder.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.calculatorvault.domain.vault.VaultVideo;

import java.io.Serializable;
import java.util.HashMap;

public final class ListFolderFilesToVideoDetailAction
  implements NavDirections
{
  /**
   * Maps each argument key to its value; a constructed action holds the video and the title under
   * separate keys.
   */
  public final HashMap arguments = new HashMap();
  
  public ListFolderFilesToVideoDetailAction(VaultVideo paramVaultVideo, String paramString)
  {
    if (paramVaultVideo != null)
    {
      arguments.put("EXTRA_VAULT_VIDEO", paramVaultVideo);
      // The video is already stored when the title is checked, but a null title still throws, so
      // no half-filled action is ever returned.
      if (paramString != null)
      {
        arguments.put("title", paramString);
        return;
      }
      throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
    }
    throw new IllegalArgumentException("Argument \"EXTRA_VAULT_VIDEO\" is marked as non-null but was passed a null value.");
  }
  
  @Override
  public final int getActionId()
  {
    return R.id.action_listFolderFilesFragment_to_videoDetailFragment;
  }
  
  @Override
  public final Bundle getArguments()
  {
    Bundle localBundle = new Bundle();
    Object localObject = arguments;
    if (((HashMap)localObject).containsKey("EXTRA_VAULT_VIDEO"))
    {
      VaultVideo localVaultVideo = (VaultVideo)((HashMap)localObject).get("EXTRA_VAULT_VIDEO");
      // Serializable storage is chosen only when VaultVideo is not Parcelable and the video is
      // non-null; a Parcelable class, or a null value, goes through putParcelable.
      if ((!Parcelable.class.isAssignableFrom(VaultVideo.class)) && (localVaultVideo != null))
      {
        if (Serializable.class.isAssignableFrom(VaultVideo.class)) {
          localBundle.putSerializable("EXTRA_VAULT_VIDEO", (Serializable)Serializable.class.cast(localVaultVideo));
        } else {
          // Reached when VaultVideo implements neither Parcelable nor Serializable, so the video
          // cannot go into a Bundle.
          throw new UnsupportedOperationException(VaultVideo.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
      }
      else {
        localBundle.putParcelable("EXTRA_VAULT_VIDEO", (Parcelable)Parcelable.class.cast(localVaultVideo));
      }
    }
    localObject = arguments;
    if (((HashMap)localObject).containsKey("title")) {
      // The title is written as a plain string under the same key it has in the map.
      localBundle.putString("title", (String)((HashMap)localObject).get("title"));
    }
    return localBundle;
  }
  
  public final VaultVideo getVideo()
  {
    return (VaultVideo)arguments.get("EXTRA_VAULT_VIDEO");
  }
  
  public final String getTitle()
  {
    return (String)arguments.get("title");
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject != null)
    {
      if (ListFolderFilesToVideoDetailAction.class != paramObject.getClass()) {
        return false;
      }
      paramObject = (ListFolderFilesToVideoDetailAction)paramObject;
      HashMap localHashMap1;
      HashMap localHashMap2;
      // Videos compare with equals, two nulls counting as equal, before the title entries are
      // looked at; any mismatch falls through to false.
      if ((arguments.containsKey("EXTRA_VAULT_VIDEO") == ((ListFolderFilesToVideoDetailAction)paramObject).arguments.containsKey("EXTRA_VAULT_VIDEO")) && (getVideo() != null ? getVideo().equals(((ListFolderFilesToVideoDetailAction)paramObject).getVideo()) : ((ListFolderFilesToVideoDetailAction)paramObject).getVideo() == null))
      {
        localHashMap1 = arguments;
        localHashMap2 = ((ListFolderFilesToVideoDetailAction)paramObject).arguments;
        if ((localHashMap1.containsKey("title") == localHashMap2.containsKey("title"))) {
          // Titles compare with String.equals, with two null titles counted as equal.
          return getTitle() != null ? getTitle().equals(((ListFolderFilesToVideoDetailAction)paramObject).getTitle()) : ((ListFolderFilesToVideoDetailAction)paramObject).getTitle() == null;
        }
      }
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    int i;
    if (getVideo() != null) {
      i = getVideo().hashCode();
    } else {
      i = 0;
    }
    // Example: a null video and title "a", whose hash is 97, give ((0 + 31) * 31 + 97) * 31 +
    // actionId = 1058 * 31 + actionId = 32798 + actionId.
    return (((i + 31) * 31 + (getTitle() != null ? getTitle().hashCode() : 0)) * 31 + R.id.action_listFolderFilesFragment_to_videoDetailFragment);
  }
  
  @Override
  public final String toString()
  {
    // The video is printed through its own toString, followed by the title.
    StringBuilder localStringBuilder = new StringBuilder("ActionListFolderFilesFragmentToVideoDetailFragment(actionId=2131361874){EXTRAVAULTVIDEO=");
    localStringBuilder.append(getVideo());
    localStringBuilder.append(", title=");
    localStringBuilder.append(getTitle());
    localStringBuilder.append("}");
    return localStringBuilder.toString();
  }
}
