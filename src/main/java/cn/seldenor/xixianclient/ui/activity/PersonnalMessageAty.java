/*
 * Shows and edits the signed-in user's profile. onCreate fills the fields from values cached in
 * SpUtil, pickers and activities change gender, age, hometown, profession and avatar, and the
 * commit button sends every field to PersonalMessagePresenter. A new avatar from the camera or
 * gallery is handled in onActivityResult: it is shrunk into a file, shown at once and sent on its
 * own, and its path is kept in avatarPath for the later commit. saveUserInfo writes a returned
 * user back under the same SpUtil keys that onCreate reads. The pickers and the photo popup are
 * built on first use and reused after that.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PersonalMessagePresenter;
import app.presenter.listener.OnCitySelectListener;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.utils.CityPicker;

import com.tencent.qcloud.tim.presenter.UserInfoPresenter;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.image.transform.GlideRoundTransformNoCache;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.ui.TackPictureActivity;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.KeyboardUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.widget.PhotoSelectPopup;
import vellanix.ezcx.net.apublic.widget.picker.options.OptionsPicker;

/**
 * 个人信息页面
 */
public class PersonnalMessageAty extends BaseActivity<PersonnalMessageAty, PersonalMessagePresenter> {
    @Bind(R.id.person_avator)
    ImageView personAvator;
    @Bind(R.id.person_nickname)
    EditText personNickname;
    @Bind(R.id.person_gender)
    TextView personGender;
    @Bind(R.id.person_age)
    TextView personAge;
    @Bind(R.id.person_signature)
    EditText personSignature;
    @Bind(R.id.person_profession)
    TextView personProfession;
    @Bind(R.id.person_hometown)
    TextView personHometown;
    @Bind(R.id.person_hobby)
    EditText personHobby;
    @Bind(R.id.personal_commit)
    TextView personalCommit;
    @Bind(R.id.ll_fd)
    LinearLayout ll_fd;
    /**
     * Path of the avatar file chosen on this screen. It stays null until a camera or gallery
     * result arrives, and it is passed unchanged on commit.
     */
    String avatarPath;
    /**
     * 对焦edittext监听
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                v.requestFocus();
            } else {
                v.clearFocus();
            }

        }
    };
    /**
     * Filled lazily by the picker builders and read by their select callbacks, which map the
     * chosen index back to its display text.
     */
    ArrayList<String> genderOptions = null;
    ArrayList<String> ageOptions = null;
    private PhotoSelectPopup avatarPopup;
    private OptionsPicker<String> genderPicker;
    private OptionsPicker<String> agePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected PersonalMessagePresenter createPresenter() {
        return new PersonalMessagePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(R.string.title_userinfo, "", false, 0, null);
        // The avatar is loaded from whatever object SpUtil holds under "avator", with an empty
        // string as the default, and drawn through a round transform.
        Object avator_bg = SpUtil.get(this, "avator", "");
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(this).load(avator_bg);
        requestBuilder.transform(new GlideRoundTransformNoCache(this));
        requestBuilder.into(personAvator);
        personNickname.setText((String) SpUtil.get(this, "nickname", ""));
        // The cached user object supplies the remaining fields; it is the same object saveUserInfo
        // stores under "user".
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtil.getObject(this, "user");
        // Gender is stored as an int. 0 shows the female label and any other value shows the male
        // label; a missing key also reads as 0.
        if ((int) SpUtil.get(this, "gender", 0) == 0) {
            personGender.setText(R.string.female);
        } else {
            personGender.setText(R.string.man);
        }
        //设置edittext获取焦点及编辑功能
        personNickname.setOnFocusChangeListener(focusListener);
        personSignature.setOnFocusChangeListener(focusListener);
        personHobby.setOnFocusChangeListener(focusListener);

        // Appending "" turns the age number into text, so 25 becomes "25".
        personAge.setText(user.getAge() + "");
        personSignature.setText(user.getSignature());
        personProfession.setText(user.getProfession());
        personHometown.setText(user.getHometown());
        personHobby.setText(user.getHobby());
    }


    /**
     * 获取年龄集合
     *
     * @return
     */
    public ArrayList<String> getAgeOptions() {
        // Builds the strings "15" through "80", which is 66 entries: picker index 0 is "15" and
        // index 65 is "80".
        ArrayList<String> ageOptions = new ArrayList<>();
        for (int i = 15; i < 81; i++) {
            ageOptions.add(i + "");
        }
        return ageOptions;
    }

    public ArrayList<String> getGenderOptions() {
        // The order matters: index 0 is female and index 1 is male, the same 0/1 gender codes used
        // in onCreate and on commit.
        ArrayList<String> genderOptions = new ArrayList<>();
        genderOptions.add(getString(R.string.female));
        genderOptions.add(getString(R.string.man));
        return genderOptions;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(int type, final UserEntry.DataBean data) {
        // Writes the same keys onCreate reads, so reopening the screen shows the saved values.
        SpUtil.put(this, "uid", data.getUser().getId());
        SpUtil.put(this, "token", data.getToken());
        SpUtil.put(this, "nickname", data.getUser().getNickname());
        SpUtil.put(this, "avator", data.getUser().getAvatar());
        SpUtil.put(this, "gender", data.getUser().getGender());
        SpUtil.put(this, "grade", data.getUser().getGrade());
        SpUtil.putObject(this, "user", data.getUser());
        // type 1 closes the screen after saving, and type 0 pushes the new avatar URL to
        // UserInfoPresenter; any other value only saves.
        if (type == 1)
            finish();
        else if (type == 0) {
            LogUtil.d("avatar = " + data.getUser().getAvatar());
            new UserInfoPresenter().updateSelfAvatar(data.getUser().getAvatar());
        }

    }

    /**
     * 城市选择器
     */
    private void showHometownPicker() {
        CityPicker.getInstance().show(this, new OnCitySelectListener() {
            @Override
            public void onCitySelected(String province, String city, String district) {
                // Province and city are joined with no separator and the district is dropped, so
                // "Guangdong" and "Shenzhen" show as "GuangdongShenzhen".
                personHometown.setText(province + city);
            }
        });

    }

    /**
     * 年龄选择器
     */
    private void showAgePicker() {
        // The picker and its options are built on the first call only; later calls show the same
        // picker again.
        if (agePicker == null) {
            agePicker = new OptionsPicker<String>(this);
            ageOptions = getAgeOptions();
            agePicker.setItems(ageOptions);
            agePicker.setCyclic(false);
            agePicker.setTitle(getString(R.string.select_age));
            // The picker starts at index 0, which is "15", not at the user's current age.
            agePicker.setSelection(0);
            agePicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 is the index into ageOptions, so index 10 shows "25".
                    personAge.setText(ageOptions.get(options1));
                }
            });
        }
        agePicker.show();
    }

    /**
     * 头像上传
     */
    private void showAvatarPopup() {
        // The keyboard is hidden first so it does not cover the popup.
        KeyboardUtil.hideKeyboard(this);
        if (avatarPopup == null) {
            avatarPopup = new PhotoSelectPopup<>(this);
            avatarPopup.setAnchorView(ll_fd);
            avatarPopup.setLayout(R.layout.popup_personal_avatar);
            avatarPopup.build();
        }
        // The name is set on every show, so each capture is written under the same avator.jpg file
        // name.
        avatarPopup.setFileName("avator.jpg");
        avatarPopup.show();
    }

    /**
     * 性别选择器
     */
    private void showGenderPicker() {
        // Built lazily like the age picker; setSelection(0) starts on the female entry.
        if (genderPicker == null) {
            genderPicker = new OptionsPicker<String>(this);
            genderOptions = getGenderOptions();
            genderPicker.setItems(genderOptions);
            genderPicker.setCyclic(false);
            genderPicker.setTitle(getString(R.string.choose_sex));
            genderPicker.setSelection(0);
            genderPicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    personGender.setText(genderOptions.get(options1));
                }
            });
        }
        genderPicker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Handled only when TackPictureActivity returns RESULT_PICTURE with the file path in
            // the "filePath" extra.
            case PhotoSelectPopup.REQUEST_TAKE_PHOTO://  能够调用拍照的时候数据在这里
                if (resultCode == TackPictureActivity.RESULT_PICTURE) {
                    String filePath = data.getStringExtra("filePath");
                    LogUtil.d(filePath);
                    // The picture is decoded within 200 by 200 and written back over the same path
                    // as JPEG with 70 as the compression value, which keeps the sent file small.
                    Bitmap bitmap = BitmapUtil.decodeBitmap(filePath, 200, 200);
                    BitmapUtil.compressToFile(bitmap, 70, filePath, Bitmap.CompressFormat.JPEG);
                    avatarPath = filePath;
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(this).load(avatarPath);
                    requestBuilder.transform(new GlideRoundTransformNoCache(this));
                    // The path can repeat between captures, so both Glide caches are skipped;
                    // otherwise an earlier picture cached under the same path could be shown.
                    requestBuilder.skipMemoryCache(true);
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestBuilder.into(personAvator);
                    // The avatar is sent at once with type 0, the stored gender and empty strings
                    // for the other text fields, apart from the full commit.
                    mPresenter.updateUserInfo(0, "", (int) SpUtil.get(this, "gender", 0), "", "", "", "", "", avatarPath);
                }
                break;
            case PhotoSelectPopup.REQUEST_GALLERY://从相册调用数据在这里
                // A gallery result with no Intent or no Uri is ignored.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        // The chosen image is copied into the save directory as avator.jpg, so
                        // each gallery pick overwrites the previous copy. A Uri that cannot be
                        // opened throws FileNotFoundException, which is only printed.
                        String filePath = FileUtil.saveFile(FileUtil.getSaveDir(),
                                "avator.jpg", getContentResolver()
                                        .openInputStream(uri));
                        Bitmap bitmap = BitmapUtil.decodeBitmap(filePath, 200, 200);
                        BitmapUtil.compressToFile(bitmap, 70, filePath, Bitmap.CompressFormat.JPEG);//压缩
                        avatarPath = filePath;
                        Log.e("portraitPath", filePath);
                        DrawableRequestBuilder<String> requestBuilder = Glide.with(this).load(filePath);
                        requestBuilder.skipMemoryCache(true);
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                        requestBuilder.transform(new GlideRoundTransformNoCache(this));
                        requestBuilder.into(personAvator);
                        mPresenter.updateUserInfo(0, "", (int) SpUtil.get(this, "gender", 0), "", "", "", "", "", avatarPath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Request code 3 is the one onClick uses to start CategoryAty for the profession; the
            // chosen title comes back in the "title" extra.
            case 3://职业
                if (resultCode == RESULT_OK) {
                    personProfession.setText(data.getStringExtra("title"));
                }
                break;
        }
    }


    @OnClick({R.id.person_avator, R.id.person_gender, R.id.person_age, R.id.person_profession, R.id.person_hometown,
            R.id.personal_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_avator:
                showAvatarPopup();
                break;
            case R.id.person_gender:
                showGenderPicker();
                break;
            case R.id.person_age:
                showAgePicker();
                break;
            case R.id.person_profession:
                Intent intent = new Intent(this, CategoryAty.class);
                // The current profession goes to the category screen as "oldtitle".
                intent.putExtra("oldtitle", personProfession.getText().toString());
                startActivityForResult(intent, 3);
                Log.i("qjb", "initData:oldtitle11== " + personProfession.getText().toString());
                break;
            case R.id.person_hometown:
                showHometownPicker();
                break;
            case R.id.personal_commit:
                // Maps the displayed label back to a code: the male label gives 1, the female
                // label gives 0, and any other text keeps the default 0.
                int gender = 0;
                if (getString(R.string.man).equals(personGender.getText().toString())) {
                    gender = 1;
                } else if (getString(R.string.female).equals(personGender.getText().toString())) {
                    gender = 0;
                }
                // Sends every field as text with type 1. avatarPath is the last file picked on
                // this screen, or null if none was picked.
                mPresenter.updateUserInfo(1, personNickname.getText().toString(), gender, personAge.getText().toString(), personSignature.getText().toString()
                        , personProfession.getText().toString(), personHometown.getText().toString(), personHobby.getText().toString(), avatarPath);
                break;
        }
    }
}
