/*
 * Binds WithDrawActivity's back image, amount field and pay button from their view ids through
 * ButterKnife's Finder. The lookup fails if any of the three views is absent, and unbind clears
 * the same three fields.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.edit_money = null;
    target.btn_pay = null;
  }
}
