/*
 * Lets the user type a keyword, runs an asynchronous AMap POI search on each text change and lists
 * the hits. Tapping a hit returns its place data to the caller. Results arrive in onPoiSearched
 * and replace the items list behind the adapter. If a default address is given, it is typed into
 * the field, so a search runs as soon as the screen opens.
 */
package vellanix.ezcx.net.apublic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * 选择地址：输入关键字搜索 POI，选中后返回 resultCode 1001
 */
public class SelectAddressActivity extends Activity implements PoiSearch.OnPoiSearchListener {

    public static final int RESULT_ADDRESS = 1001;

    /**
     * The adapter holds this same list. It is changed in place and followed by
     * notifyDataSetChanged, never replaced, or the adapter would keep showing the old list.
     */
    private final List<PoiItem> items = new ArrayList<>();
    private ArrayAdapter<PoiItem> adapter;

    public static void start(Activity activity, int requestCode, String color, int addressType) {
        start(activity, requestCode, color, addressType, null);
    }

    /**
     * The caller receives the pick in onActivityResult under its own requestCode. The
     * four-argument form passes a null default address, which onCreate skips.
     */
    public static void start(Activity activity, int requestCode, String color, int addressType, String defaultAddress) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("color", color);
        intent.putExtra("addressType", addressType);
        intent.putExtra("defaultAddress", defaultAddress);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        EditText etSearch = findViewById(R.id.et_search);
        ListView lvAddress = findViewById(R.id.lv_address);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly, because the adapter shows that same list.
                PoiItem item = items.get(position);
                Intent data = new Intent();
                data.putExtra("city", item.getCityName());
                data.putExtra("cityCode", item.getCityCode());
                data.putExtra("address", item.getTitle());
                // lat and lng are put as doubles, so the caller reads them with getDoubleExtra.
                // The key is lng, not lon.
                data.putExtra("lat", item.getLatLonPoint().getLatitude());
                data.putExtra("lng", item.getLatLonPoint().getLongitude());
                data.putExtra("adCode", item.getAdCode());
                setResult(RESULT_ADDRESS, data);
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        // The watcher is already registered, so setting the text here fires afterTextChanged and
        // starts a search for the default address.
        String defaultAddress = getIntent().getStringExtra("defaultAddress");
        if (defaultAddress != null) {
            etSearch.setText(defaultAddress);
        }
    }

    private void search(String keyword) {
        // Blank or whitespace-only input clears the list without sending a query; for example, two
        // spaces trim to length 0.
        if (keyword.trim().length() == 0) {
            items.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Searches within the city code stored under citycode, 20 results per page. Each call
        // makes a new PoiSearch, and the list shows whichever reply arrives last.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", (String) SpUtil.get(this, "citycode", ""));
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        items.clear();
        // A null result or a null POI list leaves the list empty, because it was cleared first.
        if (result != null && result.getPois() != null) {
            items.addAll(result.getPois());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }
}
