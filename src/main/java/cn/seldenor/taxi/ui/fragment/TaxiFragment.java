/*
 * Declares an empty taxi fragment plus a Callback contract through which a host opens address
 * selection, optionally seeded with a default address.
 */
package cn.seldenor.taxi.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 出租车
 */
public class TaxiFragment extends Fragment {

    public interface Callback {
        void openSelectAddress(Context context, int requestCode, String color, int addressType);

        void openSelectAddressWithDefault(Context context, int requestCode, String color, int addressType, String defaultAddress);
    }
}
