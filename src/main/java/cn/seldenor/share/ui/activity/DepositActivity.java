/*
 * Declares an empty Activity that has only the platform's default behaviour.
 */
package cn.seldenor.share.ui.activity;

import android.app.Activity;

public class DepositActivity extends Activity {
}
