/*
 * Binds TwoClassActivity's views for ButterKnife: bind looks up each required view by its id in
 * source, casts it to the field's type and stores it on target, and unbind sets the same eight
 * fields back to null.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TwoClassActivity$$ViewBinder<T extends TwoClassActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source, so the layout must contain all
     * eight ids; the quoted field text is what that error message names.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.top_list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.top_list, "field 'top_list'"), R.id.top_list, "field 'top_list'");
        target.second_list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.second_list, "field 'second_list'"), R.id.second_list, "field 'second_list'");
        target.tv_nodata = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'"), R.id.tv_nodata, "field 'tv_nodata'");
        // The view with id store_house_ptr_frame is stored in mPtrFrame, so the field name and the
        // id differ here.
        target.mPtrFrame = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'"), R.id.store_house_ptr_frame, "field 'mPtrFrame'");
        target.iv_menu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_menu, "field 'iv_menu'"), R.id.iv_menu, "field 'iv_menu'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.ll_nodata = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'"), R.id.ll_nodata, "field 'll_nodata'");
    }

    /**
     * Clears each field bound above so the activity no longer holds references to these views.
     */
    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.top_list = null;
        target.second_list = null;
        target.tv_nodata = null;
        target.mPtrFrame = null;
        target.iv_menu = null;
        target.tv_title = null;
        target.ll_nodata = null;
    }
}
