/*
 * Fragment with no behavior of its own; its Callback lists the navigation the host activity must
 * supply.
 */
package cn.seldenor.yunda.driving.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 代驾
 */
public class DrivingFragment extends Fragment {

    public interface Callback {
        void openSelectAddress(Context context, int requestCode, String color, int addressType);

        void openCallForOtherPerson(int accountId);
    }
}
