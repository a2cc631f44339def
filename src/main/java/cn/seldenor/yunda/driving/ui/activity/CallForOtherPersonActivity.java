package cn.seldenor.yunda.driving.ui.activity;

import android.app.Activity;

/**
 * 代人叫车
 */
public class CallForOtherPersonActivity extends Activity {
}
