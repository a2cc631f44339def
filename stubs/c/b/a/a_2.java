// Stand-in for the options picker library's OptionsPickerView (obfuscated name a_2): hands on to OptionsPicker.
package c.b.a;

import android.content.Context;

import java.util.ArrayList;

import vellanix.ezcx.net.apublic.widget.picker.options.OptionsPicker;

public class a_2<T> extends OptionsPicker<T> {

    public interface a_3 {
        void a(int options1, int option2, int options3);
    }

    public a_2(Context context) {
        super(context);
    }

    /** setPicker(items). */
    public void a(ArrayList<T> items) {
        setItems(items);
    }

    /** setCyclic(boolean). */
    public void b(boolean cyclic) {
        setCyclic(cyclic);
    }

    /** setTitle(String). */
    public void b(String title) {
        setTitle(title);
    }

    /** setSelectOptions(int). */
    public void b(int option) {
        setSelection(option);
    }

    public void setOnoptionsSelectListener(final a_3 listener) {
        setOnoptionsSelectListener(listener == null ? null : new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                listener.a(options1, option2, options3);
            }
        });
    }

    /** show(). */
    public void i() {
        show();
    }
}
