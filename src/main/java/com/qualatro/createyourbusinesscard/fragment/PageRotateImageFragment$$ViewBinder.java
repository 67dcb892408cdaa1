/*
 * Binds the single imagePreview field of a PageRotateImageFragment from its layout and clears it
 * again on unbind.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;

public class PageRotateImageFragment$$ViewBinder<T extends PageRotateImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The bind fails with this description if the layout lacks R.id.imageView.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imagePreview'");
    target.imagePreview = finder.castView(view, R.id.imageView, "field 'imagePreview'");
  }

  @Override
  public void unbind(T target) {
    target.imagePreview = null;
  }
}
