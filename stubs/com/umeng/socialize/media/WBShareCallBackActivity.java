// Stand-in for the Umeng SDK's WBShareCallBackActivity: the Weibo share-callback screen, a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
