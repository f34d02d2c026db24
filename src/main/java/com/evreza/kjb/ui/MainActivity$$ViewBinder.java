/*
 * Connects MainActivity's seven bottom-tab TextView fields to the views with the matching ids
 * inside the given source, using ButterKnife's Finder. bind fills the fields and unbind sets each
 * back to null. The order within bind does not matter, because each lookup and cast is
 * independent.
 */
package com.evreza.kjb.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evreza.kjb.R;

/**
 * @param <T> the type of activity
 */
public class MainActivity$$ViewBinder<T extends com.evreza.kjb.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // layout. castView then assigns the view to the TextView field.
    view = finder.findRequiredView(source, R.id.txt_home, "field 'txt_home'");
    target.txt_home = finder.castView(view, R.id.txt_home, "field 'txt_home'");
    view = finder.findRequiredView(source, R.id.txt_ykj, "field 'txt_ykj'");
    target.txt_ykj = finder.castView(view, R.id.txt_ykj, "field 'txt_ykj'");
    view = finder.findRequiredView(source, R.id.txt_pm, "field 'txt_pm'");
    target.txt_pm = finder.castView(view, R.id.txt_pm, "field 'txt_pm'");
    view = finder.findRequiredView(source, R.id.txt_db, "field 'txt_db'");
    target.txt_db = finder.castView(view, R.id.txt_db, "field 'txt_db'");
    view = finder.findRequiredView(source, R.id.txt_me, "field 'txt_me'");
    target.txt_me = finder.castView(view, R.id.txt_me, "field 'txt_me'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txt_type'");
    target.txt_type = finder.castView(view, R.id.txt_type, "field 'txt_type'");
    view = finder.findRequiredView(source, R.id.txt_faxian, "field 'txt_faxian'");
    target.txt_faxian = finder.castView(view, R.id.txt_faxian, "field 'txt_faxian'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the references to the views. After this, the activity must not
    // touch the tabs.
    target.txt_home = null;
    target.txt_ykj = null;
    target.txt_pm = null;
    target.txt_db = null;
    target.txt_me = null;
    target.txt_type = null;
    target.txt_faxian = null;
  }
}
