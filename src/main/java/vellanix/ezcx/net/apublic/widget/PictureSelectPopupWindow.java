/*
 * Offers a bottom popup with three choices: take a photo, pick an image from the gallery, or
 * cancel. Each tap first notifies the optional OptionsOnClickListener, then closes the popup, then
 * starts the chosen action. The camera path opens TackPictureActivity with the cache directory,
 * the file name and the example resource; the gallery path sends an ACTION_PICK intent. Both give
 * their results back to the hosting activity under the request codes passed to the constructor.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.ui.TackPictureActivity;
import vellanix.ezcx.net.apublic.utils.FileUtil;

public class PictureSelectPopupWindow extends CustomPopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private int mTakePhotoRequestCode;
    private int mGalleryRequestCode;
    private String mFileName;
    private int mExampleResId;

    public PictureSelectPopupWindow(Activity context, int takePhotoRequestCode, int
            galleryRequestCode) {
        // By default the file name is the current time in milliseconds followed by ".jpg", fixed
        // when the popup is built.
        this(context, Long.toString(System.currentTimeMillis()).concat(".jpg"),
                takePhotoRequestCode, galleryRequestCode);
    }

    public PictureSelectPopupWindow(Activity context, String fileName, int
            takePhotoRequestCode, int galleryRequestCode) {
        super(context);
        mActivity = context;
        mFileName = fileName;
        mTakePhotoRequestCode = takePhotoRequestCode;
        mGalleryRequestCode = galleryRequestCode;
        setPopLayoutId(R.layout.popup_img_select);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the screen behind the popup to half opacity while it is shown.
        setPopBackgroundAlpha(0.5f);
        create();
        // Runs after create(), because the three option views are looked up in the content view
        // that create() produces.
        setOnClickListener();
    }

    private void setOnClickListener() {
        View contentView = getContentView();
        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        contentView.findViewById(R.id.tv_select_from_gallery).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_take_photo) {
            // Every branch keeps the same order: listener, then dismiss, then launch. So listener
            // code runs while the popup is still showing.
            if (mListener != null) {
                mListener.onTackPicture();
            }
            super.dismiss();
            takePhoto();
        } else if (id == R.id.tv_select_from_gallery) {
            if (mListener != null) {
                mListener.onFromGallery();
            }
            super.dismiss();
            selectFromGallery();
        } else if (id == R.id.tv_cancle) {
            if (mListener != null) {
                mListener.onCancel();
            }
            super.dismiss();
        }
    }

    /**
     * Only hides the gallery row; call it after construction, when the content view exists.
     */
    public void setOnlyTakePhoto() {
        getContentView().findViewById(R.id.tv_select_from_gallery).setVisibility(View.GONE);
    }

    public void setFileName(String fileName){
        mFileName = fileName;
    }

    /**
     * Read only when the camera is launched, so it must be set before the tap; if it is never set
     * it stays 0.
     */
    public void setExampleResId(int exampleResId){
        mExampleResId = exampleResId;
    }

    private void takePhoto() {
        TackPictureActivity.actionStart(mActivity,
                FileUtil.getDefaultCacheDir(),
                mFileName,
                mExampleResId,
                mTakePhotoRequestCode);
    }

    private void selectFromGallery() {
        // The picked image comes back through the activity's onActivityResult under
        // mGalleryRequestCode, not through this popup.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, mGalleryRequestCode);
    }

    private OptionsOnClickListener mListener;

    public void setOptionsOnClickListener(OptionsOnClickListener listener) {
        mListener = listener;
    }

    public interface OptionsOnClickListener {
        void onTackPicture();

        void onFromGallery();

        void onCancel();
    }
}
