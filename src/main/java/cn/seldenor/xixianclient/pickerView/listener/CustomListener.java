/*
 * Callback handed a View on which to set up a custom layout.
 */
package cn.seldenor.xixianclient.pickerView.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
