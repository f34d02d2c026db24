/*
 * Sets MyAccountListActivity's four view fields from the views with matching ids in the given
 * source and sets them back to null on unbind, so bind must run once the layout exists.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

public class MyAccountListActivity$$ViewBinder<T extends MyAccountListActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with a message naming the field when the id is absent, and
		// castView converts the view to the field's type.
		view = finder.findRequiredView(source, com.evreza.kjb.R.id.iv_back, "field 'iv_back'");
		target.iv_back = finder.castView(view, com.evreza.kjb.R.id.iv_back, "field 'iv_back'");
		view = finder.findRequiredView(source, com.evreza.kjb.R.id.store_house_ptr_frame, "field 'mPtrFrame'");
		target.mPtrFrame = finder.castView(view, com.evreza.kjb.R.id.store_house_ptr_frame, "field 'mPtrFrame'");
		view = finder.findRequiredView(source, com.evreza.kjb.R.id.lv_list, "field 'lv_list'");
		target.lv_list = finder.castView(view, com.evreza.kjb.R.id.lv_list, "field 'lv_list'");
		view = finder.findRequiredView(source, com.evreza.kjb.R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, com.evreza.kjb.R.id.tv_title, "field 'tv_title'");
	}

	/**
	 * Drops the view references once the views are no longer in use.
	 */
	@Override public void unbind(T target) {
		target.iv_back = null;
		target.mPtrFrame = null;
		target.lv_list = null;
		target.tv_title = null;
	}
}
