/*
 * Binds the preview ImageView and the text input of a PageEditTextFragment by resource id, failing
 * with the field description if either is missing. unbind nulls both, so no view outlives its
 * layout.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;

public class PageEditTextFragment$$ViewBinder<T extends PageEditTextFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imageDetail = finder.castView((View) finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'"), R.id.image_detail_font, "field 'imageDetail'");
        target.editText = finder.castView((View) finder.findRequiredView(source, R.id.text_input, "field 'editText'"), R.id.text_input, "field 'editText'");
    }

    @Override public void unbind(T target) {
        target.imageDetail = null;
        target.editText = null;
    }
}
