/*
 * Shows a single-column picker in a Dialog. setItems loads the list into a NumberPicker, labelling
 * each item with String.valueOf. setCyclic and setSelection store settings that refresh applies.
 * Confirm dismisses the dialog and reports the wheel index as the first argument, with 0 for the
 * other two. refresh runs after each of these setters and again in show, so settings made before
 * the items are loaded take effect once the list is non-empty.
 */
package vellanix.ezcx.net.apublic.widget.picker.options;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.R;

/**
 * 单列选项选择器：标题、取消、确定和一列选项（显示每项的 toString()）。
 */
public class OptionsPicker<T> {

    public interface OnOptionsSelectListener {
        /**
         * Only the first index is ever filled; this class passes 0 for option2 and options3.
         */
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog dialog;
    private final TextView titleView;
    private final NumberPicker wheel;
    private final List<T> items = new ArrayList<>();
    private boolean cyclic;
    private int selection;
    private OnOptionsSelectListener listener;

    public OptionsPicker(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.picker_options);
        titleView = dialog.findViewById(R.id.picker_title);
        wheel = dialog.findViewById(R.id.picker_options);
        // Blocking descendant focus keeps the NumberPicker's inner text field from taking focus
        // and bringing up the keyboard.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dialog.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first; with no items no callback is made, since the
                // wheel index would point at nothing.
                if (listener != null && !items.isEmpty()) {
                    listener.onOptionsSelect(wheel.getValue(), 0, 0);
                }
            }
        });
    }

    public void setItems(List<T> options) {
        items.clear();
        // A null list is treated as empty.
        if (options != null) items.addAll(options);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // The old labels are dropped before the range changes, so they never apply to the new
        // range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still gets the range 0..0 with no labels, and refresh then leaves the
        // wheel alone.
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) wheel.setDisplayedValues(labels);
        refresh();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        refresh();
    }

    public void setSelection(int option) {
        selection = option;
        refresh();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        refresh();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void refresh() {
        if (items.isEmpty()) return;
        wheel.setWrapSelectorWheel(cyclic);
        // The selection is clamped into range: 7 with three items selects index 2, and a negative
        // value selects 0. The stored selection stays unclamped, so a later longer list applies it
        // again.
        wheel.setValue(Math.min(Math.max(selection, 0), items.size() - 1));
    }
}
