/*
 * Title bar view that inflates core_title_bar into itself, starts with the hosting Activity's
 * title, and finishes that Activity when the back view is clicked.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import vellanix.ezcx.net.apublic.R;

/**
 * 标题栏控件（布局同 core_title_bar），返回键结束所在 Activity
 */
public class HeadLayout extends FrameLayout {

    private final TextView tvTitle;
    private final TextView tvRight;

    public HeadLayout(Context context) {
        this(context, null);
    }

    public HeadLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.core_title_bar, this, true);
        tvTitle = findViewById(R.id.title_text);
        tvRight = findViewById(R.id.title_right_text);
        // Only a context that is itself an Activity works; a wrapped context leaves the title
        // empty and makes back do nothing.
        if (context instanceof Activity) {
            tvTitle.setText(((Activity) context).getTitle());
        }
        findViewById(R.id.title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        // Setting right text also forces the view visible.
        tvRight.setVisibility(VISIBLE);
    }

    /**
     * Returns the right text view itself, e.g. for attaching a click listener.
     */
    public TextView getRightTextView() {
        return tvRight;
    }
}
