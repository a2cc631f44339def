/*
 * Shows a bottom popup offering take photo, pick from gallery or cancel, and launches the chosen
 * source for the host activity. Each option first notifies the optional OptionsOnClickListener,
 * then dismisses the popup, then starts the activity. Results therefore arrive in the host's
 * onActivityResult under the request codes given at construction. Photos go to TakePictureActivity
 * with the default cache directory, the current file name and the example resource id. Gallery
 * picks use an ACTION_PICK intent over external images.
 */
package cn.seldenor.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import cn.seldenor.share.R;
import cn.seldenor.share.ui.activity.TakePictureActivity;

import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

public class PictureSelectPopupWindow extends CustomPopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private String mFileName;
    private OptionsOnClickListener mListener;
    private int mExampleResId;
    private int mTakePhotoRequestCode;
    private int mGalleryRequestCode;

    /**
     * Without an explicit name, the photo file is named with the current time in milliseconds
     * followed by .jpg.
     */
    public PictureSelectPopupWindow(Activity context, int takePhotoRequestCode, int galleryRequestCode) {
        this(context, Long.toString(System.currentTimeMillis()).concat(".jpg"), takePhotoRequestCode, galleryRequestCode);
    }

    public PictureSelectPopupWindow(Activity context, String fileName, int takePhotoRequestCode, int galleryRequestCode) {
        super(context);
        mActivity = context;
        mFileName = fileName;
        mTakePhotoRequestCode = takePhotoRequestCode;
        mGalleryRequestCode = galleryRequestCode;
        // Layout, animation, height and background alpha are set before create(), and click
        // handlers are bound afterwards from the created content view.
        setPopLayoutId(R.layout.share_app__popup_img_select);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setPopBackgroundAlpha(0.5f);
        create();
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
     * Hides the gallery row, leaving only the camera and cancel options.
     */
    public void setOnlyTakePhoto() {
        getContentView().findViewById(R.id.tv_select_from_gallery).setVisibility(View.GONE);
    }

    /**
     * mFileName and mExampleResId are read only when the camera option is tapped, so changes take
     * effect on the next tap; mExampleResId stays 0 if it is never set.
     */
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setExampleResId(int exampleResId){
        mExampleResId = exampleResId;
    }

    private void takePhoto() {
        TakePictureActivity.actionStart(mActivity, FileUtil.getDefaultCacheDir(), mFileName,mExampleResId, mTakePhotoRequestCode);
    }

    private void selectFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, mGalleryRequestCode);
    }

    public void setOptionsOnClickListener(OptionsOnClickListener listener) {
        mListener = listener;
    }

    public interface OptionsOnClickListener {
        void onFromGallery();

        void onTackPicture();

        void onCancel();
    }
}
