/*
 * Contract for a wheel's data: item count, item by position and reverse lookup.
 */
package cn.seldenor.xixianclient.pickerView.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
