package app.dispatch3;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

// Passes the fetched app set id info on to InMobi.
public final class AppSetIdSuccessListener implements OnSuccessListener {
  @Override
  public void onSuccess(Object result) {
    com.inmobi.media.x0_2.a((AppSetIdInfo) result);
  }
}
