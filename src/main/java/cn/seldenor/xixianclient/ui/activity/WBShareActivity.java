/*
 * Subclasses the Umeng social library's share callback activity without adding any behavior.
 */
package cn.seldenor.xixianclient.ui.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity  {
}
