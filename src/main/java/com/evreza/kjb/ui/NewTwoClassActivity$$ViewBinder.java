/*
 * Fills NewTwoClassActivity's seven view fields from its layout and clears them on unbind, as a
 * ButterKnife ViewBinder. bind repeats one pattern for each id: findRequiredView locates the view
 * in the source and requires it to be present, then castView converts it to the declared field
 * type. The string passed with each call names the field and is used only to describe a failure.
 * unbind nulls exactly the fields bind set, so the activity keeps no references to the views after
 * unbinding.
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

public class NewTwoClassActivity$$ViewBinder<T extends NewTwoClassActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
		target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
		view = finder.findRequiredView(source, R.id.second_list, "field 'second_list'");
		target.second_list = finder.castView(view, R.id.second_list, "field 'second_list'");
		view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
		target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
		// The layout id and the field name differ here: store_house_ptr_frame fills mPtrFrame.
		view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
		target.mPtrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
		view = finder.findRequiredView(source, R.id.iv_menu, "field 'iv_menu'");
		target.iv_menu = finder.castView(view, R.id.iv_menu, "field 'iv_menu'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
		target.ll_nodata = finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
	}

	@Override
	public void unbind(T target) {
		target.iv_back = null;
		target.second_list = null;
		target.tv_nodata = null;
		target.mPtrFrame = null;
		target.iv_menu = null;
		target.tv_title = null;
		target.ll_nodata = null;
	}
}
