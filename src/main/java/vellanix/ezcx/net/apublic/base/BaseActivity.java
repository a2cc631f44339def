/*
 * Base activity for screens with a presenter. onCreate sets the layout from getLayoutId, binds
 * views with ButterKnife, creates and attaches the presenter, then calls initView and initData.
 * onDestroy detaches the presenter and dismisses any loading dialog. Subclasses supply the layout
 * and optionally a presenter. On top of PermissionActivity's permission requests, it adds login
 * checks that route to a login screen, a title bar helper, and loading and error feedback.
 */
package vellanix.ezcx.net.apublic.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;
import ezcx.seldenor.thirdlibrary.router.RouterUtil;
import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.common.constant.ResultCodes;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public abstract class BaseActivity<V, P extends BasePresenter<V>> extends PermissionActivity {

    protected P presenter;
    // 同 presenter
    protected P mPresenter;

    private LoadingDialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the annotated views exist to bind, and
        // binding comes before initView so subclasses see bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The default createPresenter delegates to createModel, which returns null, so overriding
        // either one supplies a presenter; with neither overridden, no presenter exists and the
        // null checks skip attach and detach.
        presenter = mPresenter = createPresenter();
        if (presenter != null) {
            // The unchecked cast assumes the subclass implements the view type V.
            presenter.attach((V) this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The presenter and the dialog are both released before super.onDestroy runs.
        if (presenter != null) {
            presenter.detach();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected P createPresenter() {
        return createModel();
    }

    protected P createModel() {
        return null;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void onCityChanged() {
    }

    public boolean isLoggedIn() {
        // Boolean.TRUE.equals gives false for a missing, null or non-Boolean stored value instead
        // of throwing.
        return Boolean.TRUE.equals(SpUtil.get(this, "isLogin", false));
    }

    /** 未登录时按 goLogin 打开登录页 */
    public boolean checkLogin(boolean goLogin) {
        if (isLoggedIn()) {
            return true;
        }
        if (goLogin) {
            Intent intent = (Intent) RouterUtil.resolve(this, "activity://app.LoginActivity");
            if (intent != null) {
                startActivityForResult(intent, ResultCodes.REQUEST_LOGIN);
            }
        }
        return false;
    }

    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void checkPermissions(PermissionCallback callback, int rationaleRes, String[] perms) {
        checkPermission(callback, rationaleRes, perms);
    }

    public void setTitleBar(int titleRes, String rightText, boolean showRight, int rightIconRes, View.OnClickListener rightClick) {
        setTitleBar(getString(titleRes), rightText, showRight, rightIconRes, rightClick);
    }

    /** 标题栏见 layout/core_title_bar */
    public void setTitleBar(String title, String rightText, boolean showRight, int rightIconRes, View.OnClickListener rightClick) {
        TextView tvTitle = findViewById(R.id.title_text);
        // Layouts without the title bar fall back to the activity's own title.
        if (tvTitle == null) {
            setTitle(title);
            return;
        }
        tvTitle.setText(title);
        View back = findViewById(R.id.title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView tvRight = findViewById(R.id.title_right_text);
        if (tvRight != null) {
            tvRight.setText(rightText);
            // The right text shows when showRight is set or text is given; for example, showRight
            // false with text "OK" still shows it.
            tvRight.setVisibility(showRight || !TextUtils.isEmpty(rightText) ? View.VISIBLE : View.GONE);
            tvRight.setOnClickListener(rightClick);
        }
        ImageView ivRight = findViewById(R.id.title_right_icon);
        if (ivRight != null) {
            // A zero icon resource hides the icon; a nonzero one shows it with the same click
            // listener as the right text.
            if (rightIconRes != 0) {
                ivRight.setImageResource(rightIconRes);
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setOnClickListener(rightClick);
            } else {
                ivRight.setVisibility(View.GONE);
            }
        }
    }

    public void showLoading() {
        // Created lazily and reused across calls; showing is skipped once the activity is
        // finishing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showError() {
        // The loading dialog is hidden before the network error toast appears.
        hideLoading();
        ToastUtil.showRes(this, R.string.core_net_error);
    }

    public void onSucceed() {
        hideLoading();
    }

    public void onError() {
        hideLoading();
    }

    public void showDialog(String msg) {
        // Message dialog whose confirm button has no listener and only closes the dialog.
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(R.string.core_confirm, null).show();
    }
}
