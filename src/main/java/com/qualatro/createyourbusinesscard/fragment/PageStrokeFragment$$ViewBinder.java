package com.qualatro.createyourbusinesscard.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;

/**
 * Binds every PageStrokeFragment view field by id. Each view is required, so a layout lacking any
 * of these ids fails at bind time.
 */
public class PageStrokeFragment$$ViewBinder<T extends PageStrokeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // castView checks that the view found has the field's type. The string names the field in the
    // error raised when the view is missing or of the wrong type.
    target.imageDetail = finder.castView((View) finder.findRequiredView(source, R.id_2.image_detail_font, "field 'imageDetail'"), R.id_2.image_detail_font, "field 'imageDetail'");
    target.textMiddle = finder.castView((View) finder.findRequiredView(source, R.id_2.textSampleMiddle, "field 'textMiddle'"), R.id_2.textSampleMiddle, "field 'textMiddle'");
    target.seekBarSizeStroke = finder.castView((View) finder.findRequiredView(source, R.id_2.seekBarSizeStroke, "field 'seekBarSizeStroke'"), R.id_2.seekBarSizeStroke, "field 'seekBarSizeStroke'");
    target.actionApply = finder.castView((View) finder.findRequiredView(source, R.id_2.check_action, "field 'actionApply'"), R.id_2.check_action, "field 'actionApply'");
    target.actionCancel = finder.castView((View) finder.findRequiredView(source, R.id_2.cancel_action, "field 'actionCancel'"), R.id_2.cancel_action, "field 'actionCancel'");
    target.viewStroke = finder.castView((View) finder.findRequiredView(source, R.id_2.view_layout_stroke, "field 'viewStroke'"), R.id_2.view_layout_stroke, "field 'viewStroke'");
    target.viewColor = finder.castView((View) finder.findRequiredView(source, R.id_2.view_change_color, "field 'viewColor'"), R.id_2.view_change_color, "field 'viewColor'");
    target.strokeHide = finder.castView((View) finder.findRequiredView(source, R.id_2.stroke_hide, "field 'strokeHide'"), R.id_2.stroke_hide, "field 'strokeHide'");
    // No cast is needed here, because the field is a plain View.
    target.colorViewSample = finder.findRequiredView(source, R.id_2.colorView, "field 'colorViewSample'");
    target.picker = finder.castView((View) finder.findRequiredView(source, R.id_2.dp_color_picker, "field 'picker'"), R.id_2.dp_color_picker, "field 'picker'");
    target.barOpacity = finder.castView((View) finder.findRequiredView(source, R.id_2.dp_opacitybar, "field 'barOpacity'"), R.id_2.dp_opacitybar, "field 'barOpacity'");
    target.barSVbar = finder.castView((View) finder.findRequiredView(source, R.id_2.dp_svbar, "field 'barSVbar'"), R.id_2.dp_svbar, "field 'barSVbar'");
    target.txt_color = finder.castView((View) finder.findRequiredView(source, R.id_2.text_color, "field 'txt_color'"), R.id_2.text_color, "field 'txt_color'");
    target.txt_stroke_size = finder.castView((View) finder.findRequiredView(source, R.id_2.text_stroke_size, "field 'txt_stroke_size'"), R.id_2.text_stroke_size, "field 'txt_stroke_size'");
    target.text_opacity = finder.castView((View) finder.findRequiredView(source, R.id_2.text_opacity, "field 'text_opacity'"), R.id_2.text_opacity, "field 'text_opacity'");
    target.text_saturation = finder.castView((View) finder.findRequiredView(source, R.id_2.text_saturation, "field 'text_saturation'"), R.id_2.text_saturation, "field 'text_saturation'");
  }

  @Override
  public void unbind(T target) {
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
