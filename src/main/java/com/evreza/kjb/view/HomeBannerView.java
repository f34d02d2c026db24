package com.evreza.kjb.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.evreza.kjb.R;
import com.evreza.kjb.entity.BannerEntity;
import com.evreza.kjb.util.ScreenUtils;

import java.util.List;

/**
 * The home list's banner floor: a turning banner of BannerEntity pictures, half as tall as the
 * screen is wide.
 */
public class HomeBannerView extends FrameLayout {
    private ConvenientBanner<BannerEntity> convenientBanner;

    public HomeBannerView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenWidth(context) / 2));
        convenientBanner = new ConvenientBanner<BannerEntity>(context, null);
        addView(convenientBanner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bind(List<BannerEntity> list) {
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, list).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        convenientBanner.startTurning(5000);
    }
}
