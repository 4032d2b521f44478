/*
 * Forwards each Google Play services connection failure, unchanged, to the static f7_2.a, so the
 * handling lives outside this listener.
 */
package app.dispatch3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.f7_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override // com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        f7_2.a(connectionResult);
    }
}
