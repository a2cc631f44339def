/*
 * Shows one web page chosen by the integer "type" intent extra. onCreate uses that type to pick
 * the title bar text. It then configures the WebView, attaching a JavaScript bridge, a download
 * handler, a page client and a chrome client. Last it picks what to load: a caller-supplied url, a
 * content page addressed by id (plus a city code for type 10), or, for types 30, 37 and 39,
 * nothing directly, leaving the load to presenter.loadPage. loadCityPage and loadStaticPage are
 * public loaders for pages under web/static_html/. Downloads started by the page run through
 * FileDownloader behind a progress dialog, and the back key steps through web history before
 * closing.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.presenter.AboutPresenter;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.download.listener.ProgressCallback;
import vellanix.ezcx.net.apublic.download.manager.FileDownloader;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.TextUtil;
import vellanix.ezcx.net.apublic.utils.ThirdPartyAuth;

public class AboutAty extends BaseActivity<AboutAty, AboutPresenter> {
    /**
     * Page address read from the "url" extra, set only for types 100, 200 and -1, which are also
     * the only types that load it as-is.
     */
    String url;
    /**
     * City code from the "ccity" extra, set only for type 10 and types 30, 37 and 39; when it is
     * empty the city-dependent loads fall back to the stored "citycode" preference.
     */
    String cityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }


    @Override
    protected AboutPresenter createModel() {
        return new AboutPresenter();
    }

    @Override
    public void initView() {

    }

    /**
     * Builds baseUrl + "web/static_html/" + name + city + ".html". The cityCode extra is
     * preferred, and the "citycode" preference (default empty) is used when cityCode is empty. For
     * example, name "abc" with city "123" loads .../web/static_html/abc123.html.
     */
    public void loadCityPage(String url) {
        if (TextUtil.isEmpty(cityCode)) {
            webview.loadUrl(NetConfig.baseUrl() + "web/static_html/" + url + SpUtil.get(AboutAty.this, "citycode", "") + ".html");
        } else {
            webview.loadUrl(NetConfig.baseUrl() + "web/static_html/" + url + cityCode + ".html");
        }
    }

    /**
     * Same static-page path as loadCityPage but with no city suffix, e.g. "abc" gives
     * .../web/static_html/abc.html.
     */
    public void loadStaticPage(String url) {
        webview.loadUrl(NetConfig.baseUrl() + "web/static_html/" + url + ".html");
    }

    /**
     * Filled by ButterKnife.bind in onCreate; the field stays null until then, so any use before
     * binding fails.
     */
    @Bind(R.id.webview)
    WebView webview;

    @Bind(R.id.progress_bar_web_loading)
    ProgressBar progressBar;

    /**
     * Page selector from the "type" extra, default 0. It chooses the title and the load path, and
     * most types also send it as the id query parameter.
     */
    int type = 0;
    /**
     * Records the last URL the WebView handed to the download listener.
     */
    String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the WebView setup below, since webview and progressBar are only assigned
        // here.
        ButterKnife.bind(this);
        // Explode window transitions exist only from API 21 (Lollipop), so older devices skip
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode().setDuration(400));
            getWindow().setExitTransition(new Explode().setDuration(400));
        }
        // Types with no branch below, including the default 0, get no title from this chain but
        // still reach the generic id-based load further down.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitleBar(R.string.about_us, "", false, 0, null);
        } else if (type == 2) {
            // Only type 2 adds a share icon. The shared link is the same content page this screen
            // shows, baseUrl + "api/content/app/page?id=2".
            setTitleBar(R.string.the_driver_recruitment, "", false, R.mipmap.share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThirdPartyAuth.share(AboutAty.this, getString(R.string.welcome_regist) + getString(R.string.app_name) + getString(R.string.driver), getString(R.string.working_free_and_more_stable_income), NetConfig.baseUrl() + "api/content/app/page?id=" + AboutAty.this.type);
                }
            });
        } else if (type == 3) {
            setTitleBar(R.string.mine_center_my_person, "", false, 0, null);
        } else if (type == 4) {
            setTitleBar(R.string.mine_center_passenger_agreement, "", false, 0, null);
        } else if (type == 5) {
            setTitleBar(R.string.regular_members, "", false, 0, null);
        } else if (type == 6) {
            setTitleBar(R.string.contact_the_customer_service, "", false, 0, null);
        } else if (type == 7) {
            setTitleBar(R.string.complaint, "", false, 0, null);
        } else if (type == 8) {
            setTitleBar(R.string.need_help, "", false, 0, null);
        } else if (type == 9) {
            setTitleBar(R.string.the_regular_of_cancel, "", false, 0, null);
        } else if (type == 10) {
            setTitleBar(R.string.calculation_rules_of_construction_cost, "", false, 0, null);
            // Type 10 needs the city code for the city_code query parameter built further down.
            cityCode = getIntent().getStringExtra("ccity");
        } else if (type == 30 || type == 37 || type == 39) {
            setTitleBar(R.string.calculation_rules_of_construction_cost, "", false, 0, null);
            cityCode = getIntent().getStringExtra("ccity");
            // These three types are skipped by the load chain below, so presenter.loadPage is the
            // only place their content is requested.
            presenter.loadPage(type, cityCode);
        } else if (type == 38) {
            setTitleBar(R.string.specializecar_protocol, "", false, 0, null);
        } else if (type == 11) {
            setTitleBar(R.string.setting_route_safety, "", false, 0, null);
        } else if (type == 12) {
            setTitleBar(R.string.ridesharing_user_guide, "", false, 0, null);
        } else if (type == 13) {
            setTitleBar(R.string.expressbus_user_guide, "", false, 0, null);
        } else if (type == 14) {
            setTitleBar(R.string.driving, "", false, 0, null);
        } else if (type == 15) {
            setTitleBar(R.string.taxi, "", false, 0, null);
        } else if (type == 16) {
            setTitleBar(R.string.app_protocol, "", false, 0, null);
        } else if (type == 17) {
            setTitleBar(R.string.ridesharing_protocol, "", false, 0, null);
        } else if (type == 18) {
            setTitleBar(R.string.expressbus_protocol, "", false, 0, null);
        } else if (type == 19) {
            setTitleBar(R.string.carrental_protocol, "", false, 0, null);
        } else if (type == 20) {
            setTitleBar(R.string.expressage_protocol, "", false, 0, null);
        } else if (type == 21) {
            setTitleBar(R.string.contract_us, "", false, 0, null);
        } else if (type == 22) {
            setTitleBar(R.string.need_help, "", false, 0, null);
        } else if (type == 24) {
            setTitleBar(R.string.driver_mien, "", false, 0, null);
        } else if (type == 26) {
            setTitleBar(R.string.or_by_agreement, "", false, 0, null);
        } else if (type == 100 || type == 200) {
            setTitleBar(R.string.ride_slideshow, "", false, 0, null);
            // Slideshow types show an arbitrary page address passed in by the caller instead of an
            // id-based page.
            url = getIntent().getStringExtra("url");
        } else if (type == 25) {
            setTitleBar(R.string.withdraw_rule, "", false, 0, null);
        } else if (type == 27) {
            setTitleBar(R.string.customerservice, "", false, 0, null);
        } else if (type == 29) {
            setTitleBar(R.string.invoiceresult, "", false, 0, null);
        }else if (type == 40) {
            setTitleBar(R.string.specializecar, "", false, 0, null);
        } else if (type == 44) {
            setTitleBar(R.string.exchageresult, "", false, 0, null);
        } else if (type == -1) {
            // Type -1 takes its title text from the "name" extra rather than a string resource,
            // and its page from the "url" extra.
            setTitleBar(getIntent().getStringExtra("name"), "", false, 0, null);
            url = getIntent().getStringExtra("url");
        }
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for both the page scripts and the JsBridge calls to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebPageClient());
        // Page scripts reach JsBridge through the global name "yunda", e.g. yunda.back() or
        // yunda.jump().
        webview.addJavascriptInterface(new JsBridge(), "yunda");
        // Any link the WebView treats as a file download is routed to downloadFile instead of
        // being opened as a page.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.e("url", url);
                downloadUrl = url;
                downloadFile(url);
            }
        });
        if (type == 6) {
            webview.loadUrl("");
        } else if (type == 100||type == 200||type == -1) {
            webview.loadUrl(url);
        } else if (type==10) {
                        // When the caller gave no ccity extra, the stored "citycode" preference is
                        // used, e.g. id=10&city_code=<stored value>.
                        if (TextUtil.isEmpty(cityCode)) {
                webview.loadUrl(NetConfig.baseUrl() + "api/content/app/page?id=" + this.type + "&city_code=" + SpUtil.get(this, "citycode", ""));
            } else {
                webview.loadUrl(NetConfig.baseUrl() + "api/content/app/page?id=" + this.type + "&city_code=" + cityCode);
            }
        } else if (type == 27) {
            webview.loadUrl("");
        }else if (type == 30 || type == 37 || type == 39){

        } else {
            // Every remaining type loads its content page by id. For example, type 4 loads baseUrl
            // + "api/content/app/page?id=4".
            webview.loadUrl(NetConfig.baseUrl() + "api/content/app/page?id=" + this.type);
        }

        // Supplies the alert dialog and progress-bar updates for pages loaded from here on.
        webview.setWebChromeClient(new WebChromeHandler());
    }

    private class JsBridge{
        @JavascriptInterface
        public void back(){
            // Lets the page close this screen itself.
            finish();
        }

        @JavascriptInterface
        public void jump(){
            // Lets the page open CustomerServiceAty on top of this screen.
            startActivity(new Intent(AboutAty.this,CustomerServiceAty.class));
        }
    }

    class WebChromeHandler extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    AboutAty.this).setTitle(R.string.app_name)
                    .setMessage(message).setPositiveButton(R.string.profile_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            });
            // Not cancelable, so the confirm button is the only way out, and leaving that way
            // always resolves the JsResult.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Skips the update when progressBar holds no bound view.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    private class WebPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar != null) {
                // The bar is hidden after the first finished page, and nothing here shows it
                // again, so later navigations show no progress.
                progressBar.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }

    }

    /**
     * Last whole percent written to the dialog text, kept so the text is only updated when the
     * percent changes.
     */
    private int downloadProgress;

    private void downloadFile(String url) {
        // An empty URL returns before any dialog is created.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        View view = View.inflate(AboutAty.this, R.layout.dialog_download, null);
        // Not cancelable, so the dialog stays up until the progress callback sees 100 percent.
        AlertDialog dialog = new AlertDialog.Builder(AboutAty.this)
                .setView(view)
                .setCancelable(false)
                .create();
        dialog.show();
        final ProgressBar bar = view.findViewById(R.id.pb_download);
        final TextView percentView = view.findViewById(R.id.tv_download_per);
        final TextView installView = view.findViewById(R.id.tv_download_install);

        ProgressCallback listener = new ProgressCallback() {
            @Override
            public void onProgress(final long progress, final long total, boolean done) {
                // Multiplies before dividing so the percent keeps its precision in long
                // arithmetic. For example, 512 of 2048 bytes gives 100*512/2048 = 25.
                final int percent = (int) (100 * progress / total);
                bar.setProgress(percent);//进度条
                if (downloadProgress != percent) {
                    downloadProgress = percent;
                    // The text change is posted with runOnUiThread, so it runs on the main thread
                    // whichever thread reports progress.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            percentView.setText(downloadProgress + "%");//更新进度
                        }
                    });
                }
                // Completion is judged by the percent alone, and the dialog is dismissed on the
                // main thread.
                if (percent >= 100) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        };

        // Starts the download with the application context; progress reaches the dialog only
        // through the listener above.
        FileDownloader.download(getApplicationContext(), url, listener);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks back through page history. Only when there is none left does it finish
        // the activity, returning false, which reports the key as not consumed.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(webview.canGoBack()){
                webview.goBack();
                return true;
            }
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
