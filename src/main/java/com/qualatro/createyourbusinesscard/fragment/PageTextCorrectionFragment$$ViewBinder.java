/*
 * Binds the text correction fragment's views by id. bind looks up six views in source through the
 * finder, casts each one to its field's type and stores it on the fragment. unbind clears the same
 * six fields. The fields are only usable after bind has run, so the fragment reads them once its
 * view is ready.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;

/**
 * Binds the text correction fragment's views by id; findRequiredView fails if any id is missing from
 * the layout.
 */
public class PageTextCorrectionFragment$$ViewBinder<T extends PageTextCorrectionFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field in the error if the id is missing or the view's
        // type does not match the field's type.
        target.imageDetail = finder.castView((View) finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'"), R.id.image_detail_font, "field 'imageDetail'");
        target.textMiddle = finder.castView((View) finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'"), R.id.textSampleMiddle, "field 'textMiddle'");
        target.actionApply = finder.castView((View) finder.findRequiredView(source, R.id.check_action, "field 'actionApply'"), R.id.check_action, "field 'actionApply'");
        target.actionCancel = finder.castView((View) finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'"), R.id.cancel_action, "field 'actionCancel'");
        target.radioGravity = finder.castView((View) finder.findRequiredView(source, R.id.radio_group_gravity, "field 'radioGravity'"), R.id.radio_group_gravity, "field 'radioGravity'");
        target.radioStyle = finder.castView((View) finder.findRequiredView(source, R.id.radio_group_style, "field 'radioStyle'"), R.id.radio_group_style, "field 'radioStyle'");
    }

    /**
     * Clearing the fields drops the fragment's references to views that belong to a destroyed
     * layout.
     */
    @Override public void unbind(T target) {
        target.imageDetail = null;
        target.textMiddle = null;
        target.actionApply = null;
        target.actionCancel = null;
        target.radioGravity = null;
        target.radioStyle = null;
    }
}
