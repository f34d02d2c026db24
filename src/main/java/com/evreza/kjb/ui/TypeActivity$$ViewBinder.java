/*
 * Binds TypeActivity's back icon, pull-to-refresh frame and list for ButterKnife, and unbind
 * clears those three fields again.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TypeActivity$$ViewBinder<T extends TypeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout lacking any of these ids fails the bind instead of
     * leaving a field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        // The store_house_ptr_frame view lands in the mPtrFrame field.
        target.mPtrFrame = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'"), R.id.store_house_ptr_frame, "field 'mPtrFrame'");
        target.lv_list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'"), R.id.lv_list, "field 'lv_list'");
    }

    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.mPtrFrame = null;
        target.lv_list = null;
    }
}
