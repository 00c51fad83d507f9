// Plain stand-in for the ad SDK's download confirmation page: it shows nothing.
package com.xm.ark.adcore.ad.adsources.mustang;

import android.app.Activity;

public class ConfirmDownloadActivity extends Activity {
}
