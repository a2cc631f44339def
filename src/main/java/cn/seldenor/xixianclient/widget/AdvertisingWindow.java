/*
 * Full-height popup that pages through advert images in a ViewPager and has a close button. The
 * constructor configures the base popup and calls create() before initView, so the content view
 * exists when its children are looked up. A click on a page reports that page's index to the
 * optional listener, which is read at click time and so can be set after construction.
 */
package cn.seldenor.xixianclient.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.seldenor.xixianclient.R;

import java.util.List;

import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

/**
 * 首页广告弹窗，可左右滑动，点击图片回调其位置
 */
public class AdvertisingWindow extends CustomPopupWindow {

    /**
     * Read directly by the pager adapter for both the page count and each page's URL.
     */
    private final List<String> imgUrls;
    private OnImageClickListener mListener;

    public AdvertisingWindow(Activity context, List<String> imgUrls) {
        super(context);
        this.imgUrls = imgUrls;
        setPopLayoutId(R.layout.pop_advertising);
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopBackgroundAlpha(1f);
        // create() runs before initView, which needs getContentView().
        create();
        initView();
    }

    private void initView() {
        View view = getContentView();
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ViewPager pager = view.findViewById(R.id.vp_advert);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, so the view is compared with itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new ImageView is built for each page and removed again in destroyItem.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(context).load(imgUrls.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // position is captured when the page is created, so the callback gets
                            // that page's index in imgUrls.
                            mListener.onImageClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Shows the popup through the base class's show().
     */
    public void showWindow() {
        show();
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }
}
