/*
 * Shows a list of service names, each paired with an icon chosen by comparing the name against
 * localized string resources. The icon array is read by fixed index in convert, so reordering it
 * changes which picture each service gets.
 */
package cn.seldenor.xixianclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.seldenor.xixianclient.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class AllServiceTypeAdapter extends RecyclerSingleAdapter<String> {
    /**
     * Order matters: convert reads entries by fixed index, and index 0 also serves several names
     * that have no icon of their own.
     */
    private final int[] serviceIcons = {
            R.mipmap.seldenor_service_express,
            R.mipmap.seldenor_service_free_ride,
            R.mipmap.seldenor_service_special_car,
            R.mipmap.seldenor_service_taxi,
            R.mipmap.seldenor_service_driving,
            R.mipmap.seldenor_service_share_car,
            R.mipmap.seldenor_service_car_renting,
    };




    public AllServiceTypeAdapter(Context context, int itemLayoutId, List<String> datas) {
        super(context, itemLayoutId, datas);
    }


    @Override
    protected void convert(RecyclerViewHolder holder, String serviceName, int position) {
        // Starts at 0, so a name that matches none of the resources loads resource id 0.
        int serviceIcon = 0;
        // These checks are separate ifs, not else-if, so a later match overrides an earlier one.
        // If two resources resolved to the same text, say expressbus and taxi, the name would end
        // with serviceIcons[3].
        if (serviceName.equals(mContext.getString(R.string.expressbus))) {
            serviceIcon = serviceIcons[0];
        }

        if (serviceName.equals(mContext.getString(R.string.ridesharing))) {
            serviceIcon = serviceIcons[1];
        }

        if (serviceName.equals(mContext.getString(R.string.specializecar))) {
            serviceIcon = serviceIcons[2];
        }

        if (serviceName.equals(mContext.getString(R.string.driving))) {
            serviceIcon = serviceIcons[4];
        }

        if (serviceName.equals(mContext.getString(R.string.carrental))) {
            serviceIcon = serviceIcons[6];
        }

        if (serviceName.equals(mContext.getString(R.string.expressage))) {
            serviceIcon = serviceIcons[0];
        }

        if (serviceName.equals(mContext.getString(R.string.taxi))) {
            serviceIcon = serviceIcons[3];
        }

        if (serviceName.equals(mContext.getString(R.string.yueche))) {
            serviceIcon = serviceIcons[0];
        }

        if (serviceName.equals(mContext.getString(R.string.share_bus))) {
            serviceIcon = serviceIcons[5];
        }

        if (serviceName.equals(mContext.getString(R.string.share_carrental))) {
            serviceIcon = serviceIcons[0];
        }
        holder.setText(R.id.tvServiceName, serviceName);
        // Glide loads the chosen drawable id into the row's image view.
        Glide.with(mContext).load(serviceIcon).into((ImageView) holder.getView(R.id.ivServiceImage));
    }
}
