package cn.seldenor.xixianclient.pickerView.model;

/**
 * picker view data get interface(please implement this interface)
 */
public interface IPickerViewData {

    String getPickerViewText();
}
