/*
 * Finds each required view in PageTextColorFragment's layout by id, casts it to the type of the
 * matching field and stores it on the fragment, and unbind clears the same sixteen fields. bind
 * has to run before any fragment code reads these fields, because setUpView and setupListener use
 * them without null checks. Every lookup is required, so a layout that lacks any of these ids
 * makes bind fail instead of leaving a field null.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;

/**
 * The bound T extends PageTextColorFragment, and the binder sits in the same package, so it can
 * assign the fragment's package-private view fields directly.
 */
public class PageTextColorFragment$$ViewBinder<T extends PageTextColorFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup, so each one is found, then cast and assigned,
        // before the next lookup starts.
        View view;
        // The last argument names the target field, so that the error raised for a missing id says
        // which field could not be bound.
        view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
        // castView takes its result type from the field being assigned, so here it returns an
        // ImageView, and a view of another class fails at this point.
        target.imageDetail = finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
        view = finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'");
        target.textMiddle = finder.castView(view, R.id.textSampleMiddle, "field 'textMiddle'");
        view = finder.findRequiredView(source, R.id.check_action, "field 'actionApply'");
        target.actionApply = finder.castView(view, R.id.check_action, "field 'actionApply'");
        view = finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'");
        target.actionCancel = finder.castView(view, R.id.cancel_action, "field 'actionCancel'");
        // The picker and its two bars are only looked up here; setUpView links them to each other
        // and to the listener.
        view = finder.findRequiredView(source, R.id.dp_color_picker, "field 'picker'");
        target.picker = finder.castView(view, R.id.dp_color_picker, "field 'picker'");
        view = finder.findRequiredView(source, R.id.dp_opacitybar, "field 'barOpacity'");
        target.barOpacity = finder.castView(view, R.id.dp_opacitybar, "field 'barOpacity'");
        view = finder.findRequiredView(source, R.id.dp_svbar, "field 'barSVbar'");
        target.barSVbar = finder.castView(view, R.id.dp_svbar, "field 'barSVbar'");
        view = finder.findRequiredView(source, R.id.text_opacity, "field 'txt_opacity'");
        target.txt_opacity = finder.castView(view, R.id.text_opacity, "field 'txt_opacity'");
        view = finder.findRequiredView(source, R.id.text_saturation, "field 'txt_saturation'");
        target.txt_saturation = finder.castView(view, R.id.text_saturation, "field 'txt_saturation'");
        view = finder.findRequiredView(source, R.id.text_color, "field 'txt_color'");
        target.txt_color = finder.castView(view, R.id.text_color, "field 'txt_color'");
        view = finder.findRequiredView(source, R.id.border_color, "field 'border_color'");
        target.border_color = finder.castView(view, R.id.border_color, "field 'border_color'");
        view = finder.findRequiredView(source, R.id.background_color, "field 'background_color'");
        target.background_color = finder.castView(view, R.id.background_color, "field 'background_color'");
        view = finder.findRequiredView(source, R.id.toggle_one, "field 'toggle_one'");
        target.toggle_one = finder.castView(view, R.id.toggle_one, "field 'toggle_one'");
        view = finder.findRequiredView(source, R.id.toggle_two, "field 'toggle_two'");
        target.toggle_two = finder.castView(view, R.id.toggle_two, "field 'toggle_two'");
        view = finder.findRequiredView(source, R.id.toggle_three, "field 'toggle_three'");
        target.toggle_three = finder.castView(view, R.id.toggle_three, "field 'toggle_three'");
        view = finder.findRequiredView(source, R.id.seekBarBorderColor, "field 'seekBarBorderColor'");
        target.seekBarBorderColor = finder.castView(view, R.id.seekBarBorderColor, "field 'seekBarBorderColor'");
    }

    @Override
    public void unbind(T target) {
        // Unbind only drops the references; any listeners that setupListener set on these views
        // stay attached to them.
        target.imageDetail = null;
        target.textMiddle = null;
        target.actionApply = null;
        target.actionCancel = null;
        target.picker = null;
        target.barOpacity = null;
        target.barSVbar = null;
        target.txt_opacity = null;
        target.txt_saturation = null;
        target.txt_color = null;
        target.border_color = null;
        target.background_color = null;
        target.toggle_one = null;
        target.toggle_two = null;
        target.toggle_three = null;
        target.seekBarBorderColor = null;
    }
}
