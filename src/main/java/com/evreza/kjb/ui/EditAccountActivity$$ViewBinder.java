/*
 * Fills EditAccountActivity's eight @Bind fields from the inflated layout. For each id, bind finds
 * the view in the source tree and casts it to the field's declared type, and unbind sets all eight
 * to null so the activity drops its view references after teardown.
 */
package com.evreza.kjb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class EditAccountActivity$$ViewBinder<T extends EditAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error findRequiredView raises when an id is missing, so
    // the bound layout must contain every id listed here, including cbx_protocol.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.edit_accountname, "field 'edit_accountname'");
    target.edit_accountname = finder.castView(view, R.id.edit_accountname, "field 'edit_accountname'");
    view = finder.findRequiredView(source, R.id.edit_price, "field 'edit_price'");
    target.edit_price = finder.castView(view, R.id.edit_price, "field 'edit_price'");
    view = finder.findRequiredView(source, R.id.edit_desc, "field 'edit_desc'");
    target.edit_desc = finder.castView(view, R.id.edit_desc, "field 'edit_desc'");
    view = finder.findRequiredView(source, R.id.cbx_protocol, "field 'cbx_protocol'");
    target.cbx_protocol = finder.castView(view, R.id.cbx_protocol, "field 'cbx_protocol'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btn_publish'");
    target.btn_publish = finder.castView(view, R.id.btn_publish, "field 'btn_publish'");
  }

  @Override public void unbind(T target) {
    // unbind only clears the fields; it does not remove any listeners the activity attached to
    // these views.
    target.tv_title = null;
    target.iv_back = null;
    target.tv_type = null;
    target.edit_accountname = null;
    target.edit_price = null;
    target.edit_desc = null;
    target.cbx_protocol = null;
    target.btn_publish = null;
  }
}
