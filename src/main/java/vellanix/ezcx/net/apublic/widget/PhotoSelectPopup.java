/*
 * Configures a PictureSelectPopupWindow through chained setters and shows it. setFileName and show
 * call build when it has not run yet, so callers may skip it. Once the window exists, a later
 * setLayout has no effect until build is called again, and calling build again replaces the
 * window.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import vellanix.ezcx.net.apublic.R;

/**
 * 拍照/相册选择，交给 PictureSelectPopupWindow（拍照请求 1，相册请求 2）；
 * setLayout 的布局须有 tv_take_photo、tv_select_from_gallery、tv_cancle
 */
public class PhotoSelectPopup<T> {

    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_GALLERY = 2;

    private final Activity activity;
    private View anchorView;
    private int layoutId;
    private PictureSelectPopupWindow window;

    public PhotoSelectPopup(Activity activity) {
        this.activity = activity;
    }

    public PhotoSelectPopup<T> setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public PhotoSelectPopup<T> setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public PhotoSelectPopup<T> build() {
        // The window gets the camera and gallery request codes, which callers match against
        // REQUEST_TAKE_PHOTO and REQUEST_GALLERY.
        window = new PictureSelectPopupWindow(activity, REQUEST_TAKE_PHOTO, REQUEST_GALLERY);
        // With no layout set (0), the window's content view is left as it is.
        if (layoutId != 0) {
            View view = LayoutInflater.from(activity).inflate(layoutId, null);
            // The layout must contain all three ids, or findViewById returns null and the call
            // throws; every click goes to the window as its OnClickListener.
            view.findViewById(R.id.tv_take_photo).setOnClickListener(window);
            view.findViewById(R.id.tv_select_from_gallery).setOnClickListener(window);
            view.findViewById(R.id.tv_cancle).setOnClickListener(window);
            window.setContentView(view);
        }
        return this;
    }

    public void setFileName(String fileName) {
        if (window == null) build();
        window.setFileName(fileName);
    }

    public void show() {
        if (window == null) build();
        window.show();
    }
}
