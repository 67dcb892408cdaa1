/*
 * Binds each widget field of a PageStrokeFragment to the view with the matching layout id, and
 * clears those fields again. bind looks up every id in source through the ButterKnife Finder and
 * casts the result to the field's declared type. unbind sets the same sixteen fields back to null.
 * The fragment's code can use these fields only between the two calls.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;

/**
 * Because T is bounded by PageStrokeFragment rather than fixed to it, one binder also serves any
 * subclass that keeps these package-visible fields.
 */
public class PageStrokeFragment$$ViewBinder<T extends PageStrokeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when the layout lacks the id.
    // castView fails with the same description when the view is not of the field's type. Either
    // way the layout and the fields must agree.
    target.imageDetail = finder.castView((View) finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'"), R.id.image_detail_font, "field 'imageDetail'");
    target.textMiddle = finder.castView((View) finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'"), R.id.textSampleMiddle, "field 'textMiddle'");
    target.seekBarSizeStroke = finder.castView((View) finder.findRequiredView(source, R.id.seekBarSizeStroke, "field 'seekBarSizeStroke'"), R.id.seekBarSizeStroke, "field 'seekBarSizeStroke'");
    target.actionApply = finder.castView((View) finder.findRequiredView(source, R.id.check_action, "field 'actionApply'"), R.id.check_action, "field 'actionApply'");
    target.actionCancel = finder.castView((View) finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'"), R.id.cancel_action, "field 'actionCancel'");
    target.viewStroke = finder.castView((View) finder.findRequiredView(source, R.id.view_layout_stroke, "field 'viewStroke'"), R.id.view_layout_stroke, "field 'viewStroke'");
    target.viewColor = finder.castView((View) finder.findRequiredView(source, R.id.view_change_color, "field 'viewColor'"), R.id.view_change_color, "field 'viewColor'");
    target.strokeHide = finder.castView((View) finder.findRequiredView(source, R.id.stroke_hide, "field 'strokeHide'"), R.id.stroke_hide, "field 'strokeHide'");
    // No cast is needed here, because colorViewSample is declared as a plain View.
    target.colorViewSample = finder.findRequiredView(source, R.id.colorView, "field 'colorViewSample'");
    // The picker and its two bars are bound as separate views; the fragment links them together
    // later, in setUpView.
    target.picker = finder.castView((View) finder.findRequiredView(source, R.id.dp_color_picker, "field 'picker'"), R.id.dp_color_picker, "field 'picker'");
    target.barOpacity = finder.castView((View) finder.findRequiredView(source, R.id.dp_opacitybar, "field 'barOpacity'"), R.id.dp_opacitybar, "field 'barOpacity'");
    target.barSVbar = finder.castView((View) finder.findRequiredView(source, R.id.dp_svbar, "field 'barSVbar'"), R.id.dp_svbar, "field 'barSVbar'");
    target.txt_color = finder.castView((View) finder.findRequiredView(source, R.id.text_color, "field 'txt_color'"), R.id.text_color, "field 'txt_color'");
    target.txt_stroke_size = finder.castView((View) finder.findRequiredView(source, R.id.text_stroke_size, "field 'txt_stroke_size'"), R.id.text_stroke_size, "field 'txt_stroke_size'");
    target.text_opacity = finder.castView((View) finder.findRequiredView(source, R.id.text_opacity, "field 'text_opacity'"), R.id.text_opacity, "field 'text_opacity'");
    target.text_saturation = finder.castView((View) finder.findRequiredView(source, R.id.text_saturation, "field 'text_saturation'"), R.id.text_saturation, "field 'text_saturation'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the fragment's references to views of a layout that is being torn
    // down. Any use of a field after this point throws a NullPointerException.
    target.imageDetail = null;
    target.textMiddle = null;
    target.seekBarSizeStroke = null;
    target.actionApply = null;
    target.actionCancel = null;
    target.viewStroke = null;
    target.viewColor = null;
    target.strokeHide = null;
    target.colorViewSample = null;
    target.picker = null;
    target.barOpacity = null;
    target.barSVbar = null;
    target.txt_color = null;
    target.txt_stroke_size = null;
    target.text_opacity = null;
    target.text_saturation = null;
  }
}
