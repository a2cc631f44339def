/*
 * Backs the settings screen with cache-size reporting, cache clearing and an update check. The two
 * cache methods work synchronously on the directory named by FileUtil.getDefaultCacheDir().
 * checkUpdateInfo sends one AppModel request and reports to the view through
 * onCheckUpdateInfoSuccess, onSucceed or onError.
 */
package cn.seldenor.share.presenter;

import android.text.TextUtils;

import cn.seldenor.share.model.api.AppModel;
import cn.seldenor.share.model.entity.UpdateInfoBean;
import cn.seldenor.share.ui.activity.SettingActivity;

import java.io.File;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.utils.BigDecimalUtil;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class SettingPresenter extends BasePresenter<SettingActivity> {

    /**
     * Adds the lengths of the directory's direct entries only, without descending into
     * subdirectories, then converts bytes to megabytes: for example 3,145,728 bytes divided by
     * 1,048,576 gives 3.0. Returns 0 when the path is empty or is not a directory.
     */
    public float getCacheSize() {
        float cacheSize = 0;
        String defaultCacheDir = FileUtil.getDefaultCacheDir();
        if (!TextUtils.isEmpty(defaultCacheDir)) {
            File file = new File(defaultCacheDir);
            if (file.isDirectory()) {
                long totalSize = 0;
                File[] files = file.listFiles();
                for (File subFile : files) {
                    totalSize += subFile.length();
                }
                // size in MB
                cacheSize = BigDecimalUtil.div(totalSize, 1024f * 1024);
            }
        }
        return cacheSize;
    }

    /**
     * Returns false without deleting anything when no cache path is available; otherwise the
     * result is whatever FileUtil.deleteDir reports.
     */
    public boolean clearCache() {
        String defaultCacheDir = FileUtil.getDefaultCacheDir();
        if (!TextUtils.isEmpty(defaultCacheDir)) {
            return FileUtil.deleteDir(defaultCacheDir);
        }
        return false;
    }


    /**
     * Sends uid, token, the constant 1 and the caller's versionCode. Unlike the recharge calls it
     * does not call showLoading first, and update data reaches the view only when the status is
     * 200.
     */
    public void checkUpdateInfo(int versionCode) {
        compositeSubscription.add(AppModel.getInstance().checkUpdateInfo(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                1, versionCode)
                .compose(new SchedulerMapTransformer<UpdateInfoBean>(mView.getApplicationContext()))
                .subscribe(new Observer<UpdateInfoBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UpdateInfoBean updateInfoBean) {
                        if (updateInfoBean.getStatus() == 200) {
                            mView.onCheckUpdateInfoSuccess(updateInfoBean.getData());
                        }
                    }
                }));
    }
}
