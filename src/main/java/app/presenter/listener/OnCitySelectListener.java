/*
 * Callback that receives a chosen province, city and district as three strings.
 */
package app.presenter.listener;

/**
 * 城市选择回调
 */
public interface OnCitySelectListener {
    void onCitySelected(String province, String city, String district);
}
