// Stand-in for the Meta Audience Network SDK's AudienceNetworkActivity: the screen its full-screen ads show in (the
// ad's page is whatever content it is given).
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
