/*
 * A bottom popup that lets the user either take a photo through TakePictureActivity or pick an
 * image from the gallery. Results come back to the owning Activity's onActivityResult under the
 * two request codes given at construction. An optional OptionsOnClickListener is notified before
 * the popup dismisses and the chosen action starts. The target file name and the example image
 * resource are kept in fields and read only when the photo action is taken.
 */
package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.ui.activity.TakePictureActivity;

import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

/**
 * 图片选择弹出窗
 */

public class PictureSelectPopupWindow extends CustomPopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private int mTakePhotoRequestCode;
    private int mGalleryRequestCode;
    private int mExampleResId;
    private String mFileName;

    public PictureSelectPopupWindow(Activity context,
                                    int takePhotoRequestCode,
                                    int galleryRequestCode) {
        // The default name is the current millisecond count plus ".jpg", for example 12345 gives
        // "12345.jpg". It is computed once, so every photo taken through the same window reuses it
        // unless setFileName changes it.
        this(context,Long.toString(System.currentTimeMillis()).concat(".jpg"),takePhotoRequestCode,galleryRequestCode);
    }

    public PictureSelectPopupWindow(Activity context,
                                    String fileName,
                                    int takePhotoRequestCode,
                                    int galleryRequestCode) {
        super(context);
        mActivity = context;
        mFileName = fileName;
        mTakePhotoRequestCode = takePhotoRequestCode;
        mGalleryRequestCode = galleryRequestCode;
        setPopLayoutId(R.layout.ne_popup_img_select);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setPopBackgroundAlpha(0.5f);
        // create() must run before setOnClickListener, because the buttons are looked up in the
        // content view it builds.
        create();
        setOnClickListener();
    }

    private void setOnClickListener() {
        View view = getContentView();
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_select_from_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For each option the listener is told first, then the popup closes, then the action
        // starts; cancel only notifies and closes.
        if (id == R.id.tv_take_photo) {//拍照
            if (mListener != null) {
                mListener.onTackPicture();
            }
            super.dismiss();
            takePhoto();
        } else if (id == R.id.tv_select_from_gallery) {//相册
            if (mListener != null) {
                mListener.onFromGallery();
            }
            super.dismiss();
            selectFromGallery();
        } else if (id == R.id.tv_cancle) {//取消
            if (mListener != null) {
                mListener.onCancel();
            }
            super.dismiss();
        }
    }

    /**
     * 是否只有拍照选项
     */
    public void setOnlyTakePhoto() {
        // Hides the gallery entry only; its click handler stays attached but cannot be reached.
        getContentView().findViewById(R.id.tv_select_from_gallery).setVisibility(View.GONE);
    }

    /**
     * 设置文件名
     */
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * 设置示例图地址
     *
     * @param exampleResId
     */
    public void setExampleResId(int exampleResId) {
        // Read by takePhoto; if this is never called, 0 is passed.
        mExampleResId = exampleResId;
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The photo is saved under FileUtil's default cache directory with mFileName, and the
        // result returns with mTakePhotoRequestCode.
        TakePictureActivity.actionStart(mActivity, FileUtil.getDefaultCacheDir(),mFileName,mExampleResId, mTakePhotoRequestCode);
    }

    /**
     * 从相册中获取
     */
    private void selectFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Restricts the picker to image MIME types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        mActivity.startActivityForResult(intent,mGalleryRequestCode);
    }

    private OptionsOnClickListener mListener;

    public void setOptionsOnClickListener(OptionsOnClickListener listener) {
        mListener = listener;
    }

    public interface OptionsOnClickListener{
        void onTackPicture();
        void onFromGallery();
        void onCancel();
    }

}
