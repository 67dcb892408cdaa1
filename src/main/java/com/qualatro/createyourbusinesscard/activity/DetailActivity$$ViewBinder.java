/*
 * ButterKnife binder that assigns DetailActivity.toolbar from the view with id R.id.toolbar when
 * bind runs; findRequiredView treats a missing view as an error. On unbind it sets the field back
 * to null, so the activity drops the view reference.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
