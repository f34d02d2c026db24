/*
 * Shows a tabbed screen of trade pages made of a ViewPager, a tab strip, a back icon and a title.
 * init uses the bound fields directly, so they must already be bound when it runs. It sets the
 * title, styles the strip, and gives the pager a TradeTypeAdapter built from
 * Contast.getTradeOrder(). It then attaches the strip to the pager, and the back icon closes the
 * activity through AppManager.
 */
package com.evreza.kjb.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.TradeTypeAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.ui.base.BaseFragmentActivity;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.view.PagerSlidingTabStrip;

public class MyTradeActivity extends BaseFragmentActivity {
    @Bind(R.id.main_pager)
    ViewPager viewPager;
    @Bind(R.id.main_pager_tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutRes() {
        // The layout must contain all four ids bound above, or binding fails before init can use
        // them.
        return R.layout.activity_buyorder;
    }

    @Override
    protected void init() {
        tv_title.setText("我的交易");
        tabs.setShouldExpand(true);
        tabs.setTextSize(40);
        tabs.setTextColorStateListResource(R.drawable.tabstrip_color);
        TradeTypeAdapter adapter = new TradeTypeAdapter(
                getSupportFragmentManager(),Contast.getTradeOrder());
        viewPager.setAdapter(adapter);
        // Attached after setAdapter so the strip has the pager's pages to build its tabs from.
        tabs.setViewPager(viewPager);
        // Keeps that many pages on each side of the current one alive, so swiping back does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(Contast.getBuyOrder().size());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes through AppManager rather than a plain finish, so the app's activity
                // tracking drops this screen too.
                AppManager.getAppManager().finishActivity(MyTradeActivity.this);
            }
        });
    }
}
