package com.evreza.kjb.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.ui.base.BaseFragmentActivity;
import com.evreza.kjb.ui.fragment.FabuFragment;

/**
 * First screen of the publish flow, opened from Mine's "发布账号" row: hosts FabuFragment, whose
 * grid of top types leads to FabuActivity.
 */
public class FabuTypeActivity extends BaseFragmentActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_fabu_type;
    }

    @Override
    protected void init() {
        // commit() is asynchronous, so the fragment attaches after init returns.
        getSupportFragmentManager().beginTransaction().add(R.id.ly_content, FabuFragment.newInstance()).commit();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through AppManager drops the stack entry along with finishing the
                // activity.
                AppManager.getAppManager().finishActivity(FabuTypeActivity.this);
            }
        });
    }
}
