package com.evreza.kjb.view;

import android.support.v7.widget.RecyclerView;

import com.evreza.kjb.entity.BannerEntity;

import java.util.List;

/**
 * RecyclerView holder of the banner floor.
 */
public class HomeBannerHolder extends RecyclerView.ViewHolder {
    private HomeBannerView bannerView;

    public HomeBannerHolder(HomeBannerView itemView) {
        super(itemView);
        bannerView = itemView;
    }

    public void bind(List<BannerEntity> list) {
        bannerView.bind(list);
    }
}
