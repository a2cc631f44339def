/*
 * An empty Fragment that declares a Callback for opening address selection, with or without a
 * default address, and for opening the help-others screen for an account id.
 */
package vellanix.ezcx.net.specializecar.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 专车
 */
public class SpecializecarFragment extends Fragment {

    public interface Callback {
        void openSelectAddress(Context context, int requestCode, String color, int addressType);

        void openSelectAddressWithDefault(Context context, int requestCode, String color, int addressType, String defaultAddress);

        void openHelpOthers(int accountId);
    }
}
