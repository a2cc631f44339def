/*
 * Exercises the profile, settings and information screens after logging in as one user whose
 * nickname, signature and age are set both on the test backend and in local storage. Tests drive
 * the UI through clicks, the shared library's option picker, dialogs and simulated activity
 * results, then check views, started intents, stored preferences and the server's user record.
 * Several flows pass the intent one screen started into start() for the next, so extras chosen by
 * the first screen reach the second as the app sends them.
 */
package cn.seldenor.xixianclient.profile;

import cn.seldenor.xixianclient.AppTestBase;
import org.junit.Before;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.AboutAty;
import cn.seldenor.xixianclient.ui.activity.AboutUsActivity;
import cn.seldenor.xixianclient.ui.activity.AccountSafetyActivity;
import cn.seldenor.xixianclient.ui.activity.CategoryAty;
import cn.seldenor.xixianclient.ui.activity.CommonAddressActivity;
import cn.seldenor.xixianclient.ui.activity.CustomerServiceAty;
import cn.seldenor.xixianclient.ui.activity.EmergencyContactActivity;
import cn.seldenor.xixianclient.ui.activity.FeedBackActivity;
import cn.seldenor.xixianclient.ui.activity.ForgetPasswordActivity;
import cn.seldenor.xixianclient.ui.activity.LegalTermsActivity;
import cn.seldenor.xixianclient.ui.activity.MainActivity;
import cn.seldenor.xixianclient.ui.activity.PersonalCenterAty;
import cn.seldenor.xixianclient.ui.activity.PersonnalMessageAty;
import cn.seldenor.xixianclient.ui.activity.SettingAty;
import cn.seldenor.xixianclient.ui.activity.SplashActivity;
import cn.seldenor.xixianclient.ui.activity.UserGuideActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.AppInfoUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends AppTestBase {

    @Before
    public void logIn() {
        login("13800000001", "tok1");
        user.nickname = "小明";
        user.signature = "你好";
        // Local storage gets a user object matching the server record, plus age "20", so screens
        // agree whether they read storage or the server.
        UserEntry.DataBean.UserBean bean = new UserEntry.DataBean.UserBean();
        bean.id = user.id;
        bean.nickname = user.nickname;
        bean.mobile_phone = user.mobile_phone;
        bean.signature = user.signature;
        bean.age = "20";
        SpUtil.put(app, "nickname", user.nickname);
        SpUtil.putObject(app, "user", bean);
    }

    private void pick(int index) {
        // Picker dialogs come from the shared library's layout: the chosen index is set on its
        // NumberPicker, then the confirm button applies it.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(vellanix.ezcx.net.apublic.R.id.picker_options)).setValue(index);
        picker.findViewById(vellanix.ezcx.net.apublic.R.id.picker_confirm).performClick();
    }

    @Test
    public void profileEditedIsStoredAndShown() throws Exception {
        PersonalCenterAty center = start(PersonalCenterAty.class);
        assertEquals("小明", ((TextView) center.findViewById(R.id.tv_center_nickname)).getText().toString());
        center.findViewById(R.id.ll_center_info).performClick();
        // The captured intent is passed to start() below, so any extras the center screen set
        // travel with it.
        Intent open = nextStarted();
        assertEquals(PersonnalMessageAty.class.getName(), open.getComponent().getClassName());

        final PersonnalMessageAty aty = start(open, PersonnalMessageAty.class);
        assertEquals("你好", ((TextView) aty.findViewById(R.id.person_signature)).getText().toString());
        ((EditText) aty.findViewById(R.id.person_nickname)).setText("大明");
        ((EditText) aty.findViewById(R.id.person_hobby)).setText("游泳");
        click(aty, R.id.person_gender);
        // Index 1 selects man, which reaches the server as gender 1.
        pick(1);
        assertEquals(aty.getString(R.string.man), ((TextView) aty.findViewById(R.id.person_gender)).getText().toString());
        click(aty, R.id.person_age);
        // Index 10 shows as age "25".
        pick(10);
        assertEquals("25", ((TextView) aty.findViewById(R.id.person_age)).getText().toString());
        click(aty, R.id.person_profession);
        Intent category = shadowOf(aty).getNextStartedActivityForResult().intent;
        assertEquals(CategoryAty.class.getName(), category.getComponent().getClassName());
        // The chosen profession comes back as a "title" extra with RESULT_OK, the form CategoryAty
        // returns.
        shadowOf(aty).receiveResult(category, android.app.Activity.RESULT_OK,
                new Intent().putExtra("title", aty.getString(R.string.software)));
        click(aty, R.id.person_hometown);
        AlertDialog city = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((android.view.ViewGroup) shadowOf(city).getView()).getChildAt(1)).setValue(1);
        city.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("陕西省咸阳市", ((TextView) aty.findViewById(R.id.person_hometown)).getText().toString());
        click(aty, R.id.personal_commit);
        // Commit sends every edited field and the screen finishes once they are saved.
        await(aty::isFinishing);

        // The server has each edit, gender as 1, and local storage has the new nickname, gender
        // and user object.
        assertEquals("大明", user.nickname);
        assertEquals(1, user.gender);
        assertEquals("25", user.age);
        assertEquals("游泳", user.hobby);
        assertEquals("陕西省咸阳市", user.hometown);
        assertEquals(aty.getString(R.string.software), user.profession);
        assertEquals("大明", SpUtil.get(app, "nickname", ""));
        assertEquals(1, SpUtil.get(app, "gender", 0));
        assertEquals("游泳", ((UserEntry.DataBean.UserBean) SpUtil.getObject(app, "user")).getHobby());

        // A fresh center screen shows the new nickname.
        PersonalCenterAty again = start(PersonalCenterAty.class);
        assertEquals("大明", ((TextView) again.findViewById(R.id.tv_center_nickname)).getText().toString());
    }

    /** An avatar picked from the gallery is uploaded and stored with the user. */
    @Test
    public void avatarFromGalleryIsUploaded() throws Exception {
        // A three-byte file in the app's files directory is returned as the gallery pick.
        java.io.File img = new java.io.File(app.getFilesDir(), "pick.png");
        java.nio.file.Files.write(img.toPath(), new byte[]{1, 2, 3});
        PersonnalMessageAty aty = start(PersonnalMessageAty.class);
        click(aty, R.id.person_avator);
        // The avatar click opens a popup; its gallery entry starts ACTION_PICK for a result.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_from_gallery).performClick();
        Intent pick = shadowOf(aty).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(aty).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(img)));
        // The upload is done when the server's avatar is set and equals the value stored locally
        // under "avator".
        await(() -> !user.avatar.isEmpty() && user.avatar.equals(SpUtil.get(app, "avator", "")));
    }

    @Test
    public void nicknameWithSymbolsIsNotSent() throws Exception {
        PersonnalMessageAty aty = start(PersonnalMessageAty.class);
        ((EditText) aty.findViewById(R.id.person_nickname)).setText("小明!!");
        click(aty, R.id.personal_commit);
        // The check runs on click before any request: the toast is there at once, the screen
        // stays, and the server nickname is unchanged.
        assertEquals(aty.getString(vellanix.ezcx.net.apublic.R.string.core_text_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(aty.isFinishing());
        assertEquals("小明", user.nickname);
    }

    @Test
    public void categoryReturnsTheChosenProfession() {
        // An empty "oldtitle" extra means no earlier choice is marked.
        CategoryAty aty = start(new Intent().putExtra("oldtitle", ""), CategoryAty.class);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) aty.findViewById(R.id.rv_order);
        layout(rv);
        // A short tap on row 1 returns hardware with RESULT_OK and finishes.
        tap(rv, 1, false);
        assertTrue(aty.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(aty).getResultCode());
        assertEquals(aty.getString(R.string.hardware), shadowOf(aty).getResultIntent().getStringExtra("title"));
    }

    @Test
    public void settingsShakeVersionUpdateAndLogout() throws Exception {
        SettingAty aty = start(SettingAty.class);
        assertEquals(aty.getString(R.string.main_setting), text(aty, R.id.title_text));
        assertEquals(AppInfoUtil.getVersionName(app), ((TextView) aty.findViewById(R.id.tv_version_name)).getText().toString());
        CheckBox shake = aty.findViewById(R.id.cb_shake);
        // Toggling the checkbox stores openShake as true.
        shake.performClick();
        assertEquals(true, SpUtil.get(app, "openShake", false));

        // The server offers a version one above the installed code, not required, so the update
        // dialog keeps its negative button.
        server.setLatestVersion(AppInfoUtil.getVersionCode(app) + 1, "9.9.9", false);
        click(aty, R.id.setting_group_agreement);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals(View.VISIBLE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // Logout clears the login flag, uid and nickname; the asserts use defaults unlike the
        // expected values (true, 1, "x"), so they pass only if the values were written, and
        // MainActivity is started again.
        click(aty, R.id.setting_group_exit);
        await(aty::isFinishing);
        assertEquals(false, SpUtil.get(app, "isLogin", true));
        assertEquals(0, SpUtil.get(app, "uid", 1));
        assertEquals("", SpUtil.get(app, "nickname", "x"));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void requiredUpdateOffersOnlyTheDownload() throws Exception {
        // The same newer version, now required: the dialog omits or hides its negative button and
        // cannot be cancelled.
        server.setLatestVersion(AppInfoUtil.getVersionCode(app) + 1, "9.9.9", true);
        SettingAty aty = start(SettingAty.class);
        click(aty, R.id.setting_group_agreement);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        Button negative = update.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(negative == null || negative.getVisibility() != View.VISIBLE);
        assertFalse(shadowOf(update).isCancelable());
    }

    @Test
    public void languageChoiceRestartsAtTheSplash() {
        // Index 1 yields the refusal in traditional script and stores the resource id of
        // languange_type2 under "language"; index 0 then yields the simplified-script text.
        assertEquals("授權校驗未通過，應用無法繼續使用，請聯繫運營方獲取授權。", refusalAfterChoosing(1));
        assertEquals(R.string.languange_type2, SpUtil.get(app, "language", 0));
        assertEquals("授权校验未通过，应用无法继续使用，请联系运营方获取授权。", refusalAfterChoosing(0));
    }

    /** Chooses the language in the settings and returns the licence refusal of the splash they restart at. */
    private String refusalAfterChoosing(int index) {
        SettingAty aty = start(SettingAty.class);
        click(aty, R.id.setting_language);
        pick(index);
        // Choosing a language starts SplashActivity, checked before the splash is started from
        // that same intent.
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        start(splash, SplashActivity.class);
        // The splash shows a dialog whose message view, android.R.id.message, holds the licence
        // refusal in the chosen language.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void accountSafetyOpensThePasswordReset() {
        SettingAty setting = start(SettingAty.class);
        // Account safety opens first; its reset link then opens ForgetPasswordActivity.
        click(setting, R.id.setting_account_safety);
        assertEquals(AccountSafetyActivity.class.getName(), nextStarted().getComponent().getClassName());
        AccountSafetyActivity aty = start(AccountSafetyActivity.class);
        click(aty, R.id.tv_reset_password);
        assertEquals(ForgetPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void legalTermsAndAboutUsOpenTheirPages() {
        LegalTermsActivity terms = start(LegalTermsActivity.class);
        click(terms, R.id.tv_app_protocol);
        Intent page = nextStarted();
        assertEquals(AboutAty.class.getName(), page.getComponent().getClassName());
        // The protocol link opens AboutAty with type 16, and the web view loads page id 16 from
        // the server.
        assertEquals(16, page.getIntExtra("type", 0));
        AboutAty about = start(page, AboutAty.class);
        android.webkit.WebView web = (android.webkit.WebView) about.findViewById(R.id.webview);
        assertEquals(server.url() + "api/content/app/page?id=16", shadowOf(web).getLastLoadedUrl());
        // a volume key is passed on; back closes the page
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(about.isFinishing());
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(about.isFinishing());

        AboutUsActivity us = start(AboutUsActivity.class);
        click(us, R.id.tv_about_company);
        // The company link opens its page with type 1.
        assertEquals(1, nextStarted().getIntExtra("type", 0));
    }

    /** A guide page from the stand-in, its file download with the progress dialog, and its "yunda" bridge. */
    @Test
    public void aboutPageDownloadAndBridge() throws Exception {
        UserGuideActivity guide = start(UserGuideActivity.class);
        assertEquals(guide.getString(R.string.profile_user_guide), text(guide, R.id.title_text));
        // This guide entry opens AboutAty for page id 40.
        click(guide, R.id.tv_zuche);
        AboutAty about = start(nextStarted(), AboutAty.class);
        android.webkit.WebView web = (android.webkit.WebView) about.findViewById(R.id.webview);
        assertEquals(server.url() + "api/content/app/page?id=40", shadowOf(web).getLastLoadedUrl());

        // Calls the web view's download listener as a download link would, with empty user agent,
        // disposition and MIME type and a length of 0.
        shadowOf(web).getDownloadListener().onDownloadStart(server.url() + "download/app.apk", "", "", "", 0);
        // The progress dialog is the latest dialog; it closes when the download ends, by then
        // reading "100%".
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        await(() -> !dialog.isShowing());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.tv_download_per)).getText().toString());
        // The file is saved under FileUtil.getSaveDir() with the URL's file name, and its leading
        // bytes are checked.
        java.io.File apk = new java.io.File(vellanix.ezcx.net.apublic.utils.FileUtil.getSaveDir(), "app.apk");
        assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("PK stand-in apk"));

        // The page's JavaScript bridge is registered as "yunda"; getMethod finds only public
        // methods, and setAccessible lets invoke reach them even when the bridge's class is not
        // public.
        Object js = shadowOf(web).getJavascriptInterface("yunda");
        for (String call : new String[]{"jump", "back"}) {
            java.lang.reflect.Method m = js.getClass().getMethod(call);
            m.setAccessible(true);
            m.invoke(js);
        }
        // jump opened CustomerServiceAty and back finished the page.
        assertEquals(CustomerServiceAty.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(about.isFinishing());
    }

    @Test
    public void commonAddressIsSetThroughAddressSelection() throws Exception {
        final CommonAddressActivity aty = start(CommonAddressActivity.class);
        click(aty, R.id.tv_company_address);
        Intent select = shadowOf(aty).getNextStartedActivityForResult().intent;
        // Result code 1001 carries the address, coordinates and adCode, the form the selection
        // screen returns; only the company address changes.
        shadowOf(aty).receiveResult(select, 1001, new Intent().putExtra("address", "科技路1号")
                .putExtra("lat", 34.2).putExtra("lng", 108.9).putExtra("adCode", "610113"));
        final TextView company = aty.findViewById(R.id.tv_company_address);
        await(() -> "科技路1号".equals(company.getText().toString()));
        assertEquals("科技路1号", user.company.address);
        // The home address stays empty.
        assertEquals("", ((TextView) aty.findViewById(R.id.tv_home_address)).getText().toString());
    }

    @Test
    public void emergencyContactsAddedCheckedAndDeleted() throws Exception {
        final EmergencyContactActivity aty = start(EmergencyContactActivity.class);
        ((EditText) aty.findViewById(R.id.et_contact_mobile)).setText("139");
        // "139" with no name is rejected with the invalid-contact toast.
        click(aty, R.id.btn_add_contact);
        assertEquals(aty.getString(R.string.profile_contact_invalid), ShadowToast.getTextOfLatestToast());

        ((EditText) aty.findViewById(R.id.et_contact_name)).setText("妈妈");
        ((EditText) aty.findViewById(R.id.et_contact_mobile)).setText("13900000002");
        // A name with an 11-digit mobile number is accepted.
        click(aty, R.id.btn_add_contact);
        final android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) aty.findViewById(R.id.rv_emergency_contact);
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("妈妈", user.contacts.get(0).contact_name);
        // The local count is kept under emergency_num.
        assertEquals(1, SpUtil.get(app, "emergency_num", 0));

        // An exact 1000×2000 measure and layout create the rows, so findViewById finds the first
        // row's name.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        // Clicking a contact's name marks it checked on the server.
        rv.findViewById(R.id.tv_contact_name).performClick();
        await(() -> user.contacts.get(0).checked == 1);

        // a swipe to the left opens the row's menu
        rv.layout(0, 0, 1000, 2000);
        // Scrolling row 0 by 200 px opens its swipe menu.
        rv.getChildAt(0).scrollTo(200, 0);
        View deleteItem = findMenuItem(rv);
        deleteItem.performClick();
        await(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(user.contacts.isEmpty());
    }

    /** The swipe menu's delete button of the first row. */
    private View findMenuItem(View root) {
        // Depth-first: returns the first child of the first SwipeMenuView found, or null when the
        // tree holds none.
        if (root instanceof com.yanzhenjie.recyclerview.swipe.SwipeMenuView) {
            return ((android.view.ViewGroup) root).getChildAt(0);
        }
        // Children are searched in order and the first match wins.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findMenuItem(g.getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackIsNot() throws Exception {
        final FeedBackActivity aty = start(FeedBackActivity.class);
        // Empty feedback is refused with a toast and nothing reaches the server.
        click(aty, R.id.btn_feedback_commit);
        assertEquals(aty.getString(R.string.profile_feedback_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.feedbacks.isEmpty());

        ((EditText) aty.findViewById(R.id.et_feedback)).setText("司机很准时");
        click(aty, R.id.btn_feedback_commit);
        await(aty::isFinishing);
        // Each feedback is stored as an array with the content at index 1.
        assertEquals("司机很准时", server.state.feedbacks.get(0)[1]);
    }
}
