/*
 * Grid adapter that shows each string of a list in a centered TextView; setData swaps the list and
 * refreshes the grid.
 */
package vellanix.ezcx.net.apublic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌字符网格
 */
public class CarsChooseAdapter extends BaseAdapter {

    private Context context;
    private List<String> data = new ArrayList<>();

    public void setData(Context context, List<String> data) {
        this.context = context;
        // The list is stored by reference, and null is allowed: getCount then reports 0.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused when it is a TextView; when setData has not supplied a
        // context, the parent's context is used.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context == null ? parent.getContext() : context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        tv.setText(getItem(position));
        return tv;
    }
}
