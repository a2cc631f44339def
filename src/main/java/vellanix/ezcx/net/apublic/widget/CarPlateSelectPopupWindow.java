/*
 * Shows a full-height popup where a vehicle plate is built one character per tap on a grid, then
 * hands the finished text to an OnConfirmListener. The grid first lists the encoding_type array;
 * once one character is chosen it switches to the letter_type array. Taps append to a shared
 * StringBuilder, the confirm icon deletes the last character, the cancel icon clears everything
 * and closes, and the commit view accepts the text once it has at least seven characters. An
 * eighth character also closes the popup and reports the plate on its own.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.adapter.CarsChooseAdapter;

/**
 * 选择车牌号码的弹出
 */
    public  class CarPlateSelectPopupWindow extends CustomPopupWindow {
        private EditText license;
        private ImageView gv_mycars_licence_cancel;
        private ImageView gv_mycars_licence_confirm;
        private NoScrollGridView gv_mycars_licence_grid;
   private TextView gv_mycars_licence_commit;
        /**
         * Always holds the list the grid is showing, because the click handler resolves the tapped
         * position against it; reassign it together with chooseAdapter.setData.
         */
        private List<String> options1Items = null;
        private StringBuilder builder = null;
        /**
         * Starts as its own empty buffer; from the first grid tap on it refers to builder, so
         * clearing or deleting through it also changes builder.
         */
        StringBuilder plate=new StringBuilder();

        public CarPlateSelectPopupWindow(Activity context) {
            super(context);
            setPopLayoutId(R.layout.pop_mycar_licence);
            setPopHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // create() must come before initView(), since initView() reads getContentView().
            create();
            initView();
        }

        private void initView() {
            View view = getContentView();
            license = view.findViewById(R.id.license);
            gv_mycars_licence_cancel = view.findViewById(R.id.gv_mycars_licence_cancel);
            gv_mycars_licence_confirm = view.findViewById(R.id.gv_mycars_licence_confirm);
            gv_mycars_licence_grid= view.findViewById(R.id.gv_mycars_licence_grid);
            gv_mycars_licence_commit=view.findViewById(R.id.gv_mycars_licence_commit);
            options1Items  = new ArrayList();
            license.setText("");
            if(plate.length()>0){
                plate.delete(0, plate.length());
            }
            builder=new StringBuilder();
            // The first position is chosen from the encoding_type array.
            options1Items = Arrays.asList(context.getResources().getStringArray(R.array.encoding_type));
            final CarsChooseAdapter chooseAdapter = new CarsChooseAdapter();
            chooseAdapter.setData(context,options1Items );
            gv_mycars_licence_grid.setAdapter(chooseAdapter);
            gv_mycars_licence_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // After this assignment plate and builder are the same object, so deletes through
                    // plate also change what later appends build on.
                    plate=builder.append(options1Items.get(position));
                    // A length of 1 means the first character was just added, so every later
                    // position is chosen from the letter_type array.
                    if(plate.length() ==1){
                        options1Items = Arrays.asList(context.getResources().getStringArray(R.array.letter_type));
                        chooseAdapter.setData(context.getBaseContext(),options1Items);
                    }else if(plate.length() ==2){
                        //判断是否是字母
                        String two = options1Items.get(position);
                        if (!isLetter(two)) {
                            //删除第二个数
                           plate.deleteCharAt(1);

                        }
                    }else if(plate.length() ==8){
                      dismiss();
                       if (null != mListener) {
                           mListener.onConfirm(plate.toString());
                       }
                        Log.i("DriverAuthNextAty","========license===: "+plate);
                    }
                    // Refreshes the shown text after every tap, including the deletion case above.
                    license.setText(plate);

                }
            });

            gv_mycars_licence_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works as a backspace: it picks the list for the position that becomes empty
                    // after the deletion. For example, "AB" (length 2) keeps the letter_type list
                    // and becomes "A"; "A" (length 1) switches back to encoding_type and becomes
                    // empty; at length 0 nothing is deleted and the grid gets its current list
                    // again.
                    if(plate.length()>1){
                        options1Items = Arrays.asList(context.getResources().getStringArray(R.array.letter_type));
                    }else if(plate.length()==1){
                        options1Items = Arrays.asList(context.getResources().getStringArray(R.array.encoding_type));
                    }
                    chooseAdapter.setData(context.getBaseContext(),options1Items);
                    if(plate.length()>0){
                        plate.delete(plate.length()-1,plate.length());
                        license.setText(plate);
                    }
                }
            });

            gv_mycars_licence_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // Once plate and builder are the same object, this also empties builder, so
                    // the next tap starts a new plate.
                    if(plate.length()>0){
                        plate.delete(0,plate.length());
                    }
                    license.setText("");
                }
            });
            gv_mycars_licence_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fewer than seven characters leave the popup open with no callback;
                    // eight-character plates already finish in the grid handler.
                    if(plate.length()<7)
                        return;
                    license.setText(plate);
                    dismiss();
                    if (null != mListener) {
                        mListener.onConfirm(license.getText().toString());
                    }
                }
            });

        }
        /*
             * 利用正则表达式判断字符串是否全为大写字母
             * @param name
             * @return
             */
        public boolean isLetter(String name) {
            // The whole string must be uppercase A to Z with at least one character, so an empty
            // string returns false.
            Pattern p = Pattern.compile("^[A-Z]+$");
            Matcher m = p.matcher(name);
            return m.matches();
        }
        private OnConfirmListener mListener;

        /**
         * Returns this so the call can be chained after the constructor.
         */
        public CarPlateSelectPopupWindow setOnConfirmListener(OnConfirmListener listener) {
            mListener = listener;
            return this;
        }

        public interface OnConfirmListener {
            void onConfirm(String plate);
        }

    }
