package cn.seldenor.xixianclient.tim.activity;

import android.app.Activity;

/**
 * 聊天界面
 */
public class ChatActivity extends Activity {
}
