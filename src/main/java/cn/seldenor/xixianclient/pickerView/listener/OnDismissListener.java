/*
 * Callback for a dismissal, given an untyped Object argument.
 */
package cn.seldenor.xixianclient.pickerView.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
