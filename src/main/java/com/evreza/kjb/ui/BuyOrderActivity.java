/*
 * Tabbed order screen: a ViewPager filled by BuyOrderTypeAdapter from the list returned by
 * Contast.getBuyOrder(), with a PagerSlidingTabStrip attached to it, and a back icon that closes
 * the activity. init also loads the first stored Account into account.
 */
package com.evreza.kjb.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.BuyOrderTypeAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.ui.base.BaseFragmentActivity;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.view.PagerSlidingTabStrip;

public class BuyOrderActivity extends BaseFragmentActivity {

    @Bind(R.id.main_pager_tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.main_pager)
    ViewPager viewPager;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    Account account;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_buyorder;
    }

    @Override
    protected void init() {
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class)
                    .get(0);
        }
        // The strip is styled before setViewPager, so its tabs are created with these settings.
        tabs.setShouldExpand(true);
        tabs.setTextSize(40);
        tabs.setTextColorStateListResource(R.drawable.tabstrip_color);
        BuyOrderTypeAdapter adapter = new BuyOrderTypeAdapter(
                getSupportFragmentManager(), Contast.getBuyOrder());
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        // A limit equal to the number of pages keeps every page alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(Contast.getBuyOrder().size());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity(BuyOrderActivity.this);
            }
        });


    }
}
