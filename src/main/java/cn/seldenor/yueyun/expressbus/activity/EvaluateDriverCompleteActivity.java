/*
 * Shows the rating of a finished trip, passed in as JSON, and an emergency number that the user
 * can tap to dial. initData parses the "evaluation" extra with Gson and fills in the score and
 * content, then asks the presenter for the emergency number. ongGetEmergencycallingSuccess stores
 * that number for the click handler and shows it. Until it runs, tapping the emergency text does
 * nothing.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.presenter.EvaluateDriverCompletePresenter;

import com.google.gson.Gson;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.EvaluatefinishBean;

/**
 * 行程结束：司机评价与紧急电话
 */
public class EvaluateDriverCompleteActivity extends BaseActivity<EvaluateDriverCompleteActivity, EvaluateDriverCompletePresenter> {
    private TextView tvEvaluation, tvEmergency;
    private String emergencyCalling;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_driver_complete;
    }

    @Override
    protected EvaluateDriverCompletePresenter createPresenter() {
        return new EvaluateDriverCompletePresenter();
    }

    @Override
    protected void initView() {
        tvEvaluation = findViewById(R.id.tv_evaluation);
        tvEmergency = findViewById(R.id.tv_emergency);
        tvEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only once a non-empty number has been stored. ACTION_DIAL opens the dialer
                // with the number filled in and does not place the call.
                if (!TextUtils.isEmpty(emergencyCalling)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + emergencyCalling)));
                }
            }
        });
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("evaluation");
        // When the extra is missing or empty, the evaluation text keeps its layout default, but
        // the emergency lookup below still runs.
        if (!TextUtils.isEmpty(json)) {
            EvaluatefinishBean.DataBean data = new Gson().fromJson(json, EvaluatefinishBean.DataBean.class);
            tvEvaluation.setText(getString(R.string.eb_evaluation, data.score, data.content));
        }
        presenter.getEmergencycalling();
    }

    @Override
    public void onSucceed() {
        hideLoading();
    }

    @Override
    public void onError() {
        hideLoading();
    }

    public void ongGetEmergencycallingSuccess(String emergencyCalling) {
        // The number is stored before it is shown so the click listener can read it.
        this.emergencyCalling = emergencyCalling;
        tvEmergency.setText(getString(R.string.eb_emergency, emergencyCalling));
    }
}
