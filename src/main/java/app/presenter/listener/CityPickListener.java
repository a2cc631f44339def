/*
 * Adapts the three-argument city selection callback. Implementers write onCityPicked, and the
 * default onCitySelected forwards district as area.
 */
package app.presenter.listener;

/**
 * 城市选择回调（OnCitySelectListener 的另一名称）
 */
public interface CityPickListener extends OnCitySelectListener {
    void onCityPicked(String province, String city, String area);

    @Override
    default void onCitySelected(String province, String city, String district) {
        onCityPicked(province, city, district);
    }
}
