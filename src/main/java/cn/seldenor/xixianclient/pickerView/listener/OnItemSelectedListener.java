/*
 * Callback that receives the index of the selected item.
 */
package cn.seldenor.xixianclient.pickerView.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
