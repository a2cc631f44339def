/*
 * Builds a three-column grid of twelve equal-width text keys from KEYS and forwards taps to one
 * OnKeyClickListener. Each key's tag holds its KEYS entry, so onClick tells the delete key from
 * digits by tag, while the delete key shows a string resource as its text. The empty entry gets no
 * click listener and stays a blank cell, which keeps 0 in the middle column.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import vellanix.ezcx.net.apublic.R;

/**
 * 数字键盘：1-9、空、0、删除
 */
public class PasswordKeyboard extends GridLayout implements View.OnClickListener {

    /**
     * Order matters: with three columns the entries fill rows left to right, so index 9 "" is
     * bottom-left, "0" bottom-center and "del" bottom-right.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "del"};

    private OnKeyClickListener listener;

    public PasswordKeyboard(Context context) {
        this(context, null);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        // 48 dp converted to pixels; at density 2.0 each row is 96 px high.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        for (String key : KEYS) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(20);
            tv.setText("del".equals(key) ? context.getString(R.string.core_delete) : key);
            tv.setTag(key);
            if (key.length() > 0) tv.setOnClickListener(this);
            // Both specs carry weight 1 and the width is 0, so the three columns share the grid
            // width equally instead of sizing to their text.
            LayoutParams lp = new LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.height = height;
            addView(tv, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (listener == null) return;
        String key = (String) v.getTag();
        if ("del".equals(key)) {
            listener.delete();
        } else {
            listener.click(key);
        }
    }

    public void setOnPasswordKeyClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    public interface OnKeyClickListener {
        void click(String number);

        void delete();
    }
}
