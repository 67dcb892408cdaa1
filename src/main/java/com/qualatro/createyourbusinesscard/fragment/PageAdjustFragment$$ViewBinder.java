/*
 * Copies views from an inflated layout into the package-visible fields of a PageAdjustFragment,
 * and later drops them. bind looks up each of ten view ids through the ButterKnife finder and
 * casts each view to its field's declared type; unbind nulls those same fields. The fragment's
 * setup code and its listeners dereference these fields, so bind has to run before them, and
 * nothing should touch the views after unbind.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;

public class PageAdjustFragment$$ViewBinder<T extends PageAdjustFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is bound with the same id twice. findRequiredView fails with the quoted field
     * description if the layout lacks that id. castView then converts the found View to the field
     * type and reports the same description if the types do not match.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imageDetail = finder.castView((View) finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'"), R.id.image_detail_font, "field 'imageDetail'");
        target.textMiddle = finder.castView((View) finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'"), R.id.textSampleMiddle, "field 'textMiddle'");
        target.actionApply = finder.castView((View) finder.findRequiredView(source, R.id.check_action, "field 'actionApply'"), R.id.check_action, "field 'actionApply'");
        target.actionCancel = finder.castView((View) finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'"), R.id.cancel_action, "field 'actionCancel'");
        target.seekBarAlpha = finder.castView((View) finder.findRequiredView(source, R.id.seekBarAlpha, "field 'seekBarAlpha'"), R.id.seekBarAlpha, "field 'seekBarAlpha'");
        target.seekBarSizeRotation = finder.castView((View) finder.findRequiredView(source, R.id.seekBarSizeRotation, "field 'seekBarSizeRotation'"), R.id.seekBarSizeRotation, "field 'seekBarSizeRotation'");
        target.seekBarSizeFont = finder.castView((View) finder.findRequiredView(source, R.id.seekBarSizeFont, "field 'seekBarSizeFont'"), R.id.seekBarSizeFont, "field 'seekBarSizeFont'");
        target.textSize = finder.castView((View) finder.findRequiredView(source, R.id.text_size_rotate_and_size, "field 'textSize'"), R.id.text_size_rotate_and_size, "field 'textSize'");
        target.textRotation = finder.castView((View) finder.findRequiredView(source, R.id.text_size_rotation, "field 'textRotation'"), R.id.text_size_rotation, "field 'textRotation'");
        target.textAlpha = finder.castView((View) finder.findRequiredView(source, R.id.text_alpha, "field 'textAlpha'"), R.id.text_alpha, "field 'textAlpha'");
    }

    /**
     * Clears exactly the fields set in bind, so the fragment keeps no references to views from a
     * layout that is gone.
     */
    @Override public void unbind(T target) {
        target.imageDetail = null;
        target.textMiddle = null;
        target.actionApply = null;
        target.actionCancel = null;
        target.seekBarAlpha = null;
        target.seekBarSizeRotation = null;
        target.seekBarSizeFont = null;
        target.textSize = null;
        target.textRotation = null;
        target.textAlpha = null;
    }
}
