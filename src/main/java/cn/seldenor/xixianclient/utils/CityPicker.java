/*
 * Builds a three-column province, city and district picker dialog from a string array. The columns
 * cascade: changing the province reloads the cities and the first city's districts, changing the
 * city reloads the districts, and each reload resets that column to index 0. On OK the listener
 * receives the three displayed strings. The data is parsed anew on each show call, so the shared
 * instance holds no state.
 */
package cn.seldenor.xixianclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.presenter.listener.OnCitySelectListener;

import java.util.ArrayList;
import java.util.List;

import cn.seldenor.xixianclient.R;

/**
 * 省市区选择器，数据为 R.array.wallet_city_data（每项 "省|市|区,区"）
 */
public class CityPicker {
    private static CityPicker instance;

    /**
     * Lazily created on first call; the class has no instance fields, so all picker state lives
     * inside each show call.
     */
    public static CityPicker getInstance() {
        if (instance == null) {
            instance = new CityPicker();
        }
        return instance;
    }

    public void show(Activity activity, final OnCitySelectListener listener) {
        final String[] data = activity.getResources().getStringArray(R.array.wallet_city_data);
        // Level -1 collects unique province names in first-seen order.
        final String[] provinces = distinct(data, -1, null);
        final NumberPicker provincePicker = new NumberPicker(activity);
        final NumberPicker cityPicker = new NumberPicker(activity);
        final NumberPicker districtPicker = new NumberPicker(activity);
        setValues(provincePicker, provinces);
        // The initial cities belong to the first province, and the initial districts to that
        // province's first city.
        setValues(cityPicker, distinct(data, 0, provinces[0]));
        setValues(districtPicker, districts(data, cityPicker.getDisplayedValues()[0]));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // provinces[newVal] works because the province picker's indices match the array
                // built above.
                setValues(cityPicker, distinct(data, 0, provinces[newVal]));
                setValues(districtPicker, districts(data, cityPicker.getDisplayedValues()[0]));
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // picker is cityPicker here, so its displayed values are the current province's
                // cities.
                setValues(districtPicker, districts(data, picker.getDisplayedValues()[newVal]));
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 splits the row into three equal columns; the same params object
        // is reused for all three views.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        root.addView(provincePicker, lp);
        root.addView(cityPicker, lp);
        root.addView(districtPicker, lp);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wallet_choose_city)
                .setView(root)
                .setNegativeButton(R.string.wallet_cancel, null)
                .setPositiveButton(R.string.wallet_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getValue indexes the displayed values, which setValues keeps aligned
                        // from index 0.
                        listener.onCitySelected(provincePicker.getDisplayedValues()[provincePicker.getValue()],
                                cityPicker.getDisplayedValues()[cityPicker.getValue()],
                                districtPicker.getDisplayedValues()[districtPicker.getValue()]);
                    }
                })
                .show();
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // The old displayed values are cleared before the range changes, so the picker never
        // indexes a stale, shorter array. Example: going from 3 cities to 10 clears first, sets
        // max to 9, then sets the 10 names.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // values must hold at least one entry, since the maximum is length - 1.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
    }

    /**
     * level -1: 省份; level 0: 该省的城市
     */
    private static String[] distinct(String[] data, int level, String province) {
        // De-duplicates with List.contains, keeping the order of first appearance.
        List<String> list = new ArrayList<>();
        for (String item : data) {
            String[] parts = item.split("\\|");
            // For cities, rows of other provinces are skipped, and parts[1] holds the city name.
            if (level == 0 && !parts[0].equals(province)) continue;
            String name = level == -1 ? parts[0] : parts[1];
            if (!list.contains(name)) list.add(name);
        }
        return list.toArray(new String[0]);
    }

    private static String[] districts(String[] data, String city) {
        for (String item : data) {
            String[] parts = item.split("\\|");
            // The first row whose city matches wins, and its third part is split on commas.
            // Example: "a|b|c1,c2" for city b gives [c1, c2].
            if (parts[1].equals(city)) return parts[2].split(",");
        }
        // No match yields a single empty entry, so the district picker still has one value to
        // show.
        return new String[]{""};
    }
}
