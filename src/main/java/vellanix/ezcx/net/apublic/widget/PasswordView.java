/*
 * An EditText for exactly the digits of a six-digit code: numeric input type, a length filter of
 * LENGTH, a single line and wide letter spacing so the digits spread out.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 6 位数字验证码输入框
 */
public class PasswordView extends AppCompatEditText {

    public static final int LENGTH = 6;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setSingleLine(true);
        setLetterSpacing(0.5f);
    }

    public String getStrPassword() {
        // Returns an empty string rather than null when no text is set.
        return getText() == null ? "" : getText().toString();
    }

    public void clearPassword() {
        setText("");
    }
}
