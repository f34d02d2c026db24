/*
 * Binds the seven publish-screen views by id into a FabuActivity's fields and clears them again.
 * bind looks each view up in source through the ButterKnife finder, which fails with the quoted
 * field description if the id is missing, then casts it to the field's type. unbind nulls the same
 * seven fields so the activity drops its view references.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class FabuActivity$$ViewBinder<T extends FabuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the one local view variable; the order has no effect because every field is
   * set independently.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Sets to null exactly the fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_type = null;
    target.edit_accountname = null;
    target.edit_price = null;
    target.edit_desc = null;
    target.cbx_protocol = null;
    target.btn_publish = null;
  }
}
