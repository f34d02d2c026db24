package com.evreza.kjb.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.evreza.kjb.entity.BannerEntity;

/**
 * A banner page: the BannerEntity's picture, loaded with Glide.
 */
public class NetworkImageHolderView implements Holder<BannerEntity> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerEntity data) {
        Glide.with(context).load(data.getPicturl()).into(imageView);
    }
}
