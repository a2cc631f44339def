/*
 * Declares only the callback that receives a picked time as a long along with its text.
 */
package vellanix.ezcx.net.apublic.utils;

public class SelectTimeUtils {

    public interface OnTimeSelectedListener {
        void onTimeSelected(long time, String picked);
    }
}
