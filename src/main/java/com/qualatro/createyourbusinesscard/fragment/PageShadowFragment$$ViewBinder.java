/*
 * Connects the views of an inflated page layout to the fields of a PageShadowFragment, and later
 * clears them. bind looks up each widget by its resource id in source, casts it to the field's
 * type, and stores it on the target. unbind sets the same twenty-one fields back to null. These
 * fields stay null until bind runs, and they are null again after unbind.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.utilAndHelper.TextViewCustom;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

/**
 * The type parameter lets the binder fill PageShadowFragment or any subclass of it. The fields it
 * writes are package-private, so this binder must stay in the fragment's package to reach them.
 */
public class PageShadowFragment$$ViewBinder<T extends PageShadowFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is a required-view lookup, so an id missing from the layout stops binding with
     * an error instead of leaving a null field. castView reports a view of the wrong type in the
     * same way. In both cases the error text names the field given in the description string, such
     * as "field 'imageDetail'".
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
        target.imageDetail = (ImageView) finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
        // The sample text is bound as TextViewCustom rather than a plain TextView, because the
        // fragment calls its outline methods.
        view = finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'");
        target.textMiddle = (TextViewCustom) finder.castView(view, R.id.textSampleMiddle, "field 'textMiddle'");
        view = finder.findRequiredView(source, R.id.check_action, "field 'actionApply'");
        target.actionApply = (ImageButton) finder.castView(view, R.id.check_action, "field 'actionApply'");
        view = finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'");
        target.actionCancel = (ImageButton) finder.castView(view, R.id.cancel_action, "field 'actionCancel'");
        view = finder.findRequiredView(source, R.id.seekBarSizePosX, "field 'seekBarPosX'");
        target.seekBarPosX = (AppCompatSeekBar) finder.castView(view, R.id.seekBarSizePosX, "field 'seekBarPosX'");
        view = finder.findRequiredView(source, R.id.seekBarSizePosY, "field 'seekBarPosY'");
        target.seekBarPosY = (AppCompatSeekBar) finder.castView(view, R.id.seekBarSizePosY, "field 'seekBarPosY'");
        view = finder.findRequiredView(source, R.id.seekBarSizeRadius, "field 'seekBarRadius'");
        target.seekBarRadius = (AppCompatSeekBar) finder.castView(view, R.id.seekBarSizeRadius, "field 'seekBarRadius'");
        // The picker and its two bars are bound here as separate views; the fragment joins them to
        // the picker in setUpView.
        view = finder.findRequiredView(source, R.id.dp_color_picker, "field 'picker'");
        target.picker = (ColorPicker) finder.castView(view, R.id.dp_color_picker, "field 'picker'");
        view = finder.findRequiredView(source, R.id.dp_opacitybar, "field 'barOpacity'");
        target.barOpacity = (OpacityBar) finder.castView(view, R.id.dp_opacitybar, "field 'barOpacity'");
        view = finder.findRequiredView(source, R.id.dp_svbar, "field 'barSVbar'");
        target.barSVbar = (SVBar) finder.castView(view, R.id.dp_svbar, "field 'barSVbar'");
        // viewColor is kept as a plain View with no cast, since the fragment only sets its
        // background color and a click listener on it.
        view = finder.findRequiredView(source, R.id.colorView, "field 'viewColor'");
        target.viewColor = view;
        view = finder.findRequiredView(source, R.id.view_change_color, "field 'viewLayoutColor'");
        target.viewLayoutColor = (LinearLayout) finder.castView(view, R.id.view_change_color, "field 'viewLayoutColor'");
        // These layouts are the panels the fragment shows and hides when its color panel opens or
        // closes.
        view = finder.findRequiredView(source, R.id.shadow_hide, "field 'shadowHide'");
        target.shadowHide = (LinearLayout) finder.castView(view, R.id.shadow_hide, "field 'shadowHide'");
        view = finder.findRequiredView(source, R.id.shadow_hide2, "field 'shadowHide2'");
        target.shadowHide2 = (LinearLayout) finder.castView(view, R.id.shadow_hide2, "field 'shadowHide2'");
        view = finder.findRequiredView(source, R.id.view_layout_shadow, "field 'viewLayoutShadow'");
        target.viewLayoutShadow = (LinearLayout) finder.castView(view, R.id.view_layout_shadow, "field 'viewLayoutShadow'");
        view = finder.findRequiredView(source, R.id.text_radius, "field 'txt_radius'");
        target.txt_radius = (TextView) finder.castView(view, R.id.text_radius, "field 'txt_radius'");
        view = finder.findRequiredView(source, R.id.text_color, "field 'txt_color'");
        target.txt_color = (TextView) finder.castView(view, R.id.text_color, "field 'txt_color'");
        view = finder.findRequiredView(source, R.id.text_positionX, "field 'txt_positionX'");
        target.txt_positionX = (TextView) finder.castView(view, R.id.text_positionX, "field 'txt_positionX'");
        view = finder.findRequiredView(source, R.id.text_positionY, "field 'txt_positionY'");
        target.txt_positionY = (TextView) finder.castView(view, R.id.text_positionY, "field 'txt_positionY'");
        view = finder.findRequiredView(source, R.id.text_opacity, "field 'text_opacity'");
        target.text_opacity = (TextView) finder.castView(view, R.id.text_opacity, "field 'text_opacity'");
        view = finder.findRequiredView(source, R.id.text_saturation, "field 'text_saturation'");
        target.text_saturation = (TextView) finder.castView(view, R.id.text_saturation, "field 'text_saturation'");
    }

    /**
     * Clears every field that bind set, in the same order, so the fragment no longer holds views
     * from a destroyed layout.
     */
    @Override
    public void unbind(T target) {
        target.imageDetail = null;
        target.textMiddle = null;
        target.actionApply = null;
        target.actionCancel = null;
        target.seekBarPosX = null;
        target.seekBarPosY = null;
        target.seekBarRadius = null;
        target.picker = null;
        target.barOpacity = null;
        target.barSVbar = null;
        target.viewColor = null;
        target.viewLayoutColor = null;
        target.shadowHide = null;
        target.shadowHide2 = null;
        target.viewLayoutShadow = null;
        target.txt_radius = null;
        target.txt_color = null;
        target.txt_positionX = null;
        target.txt_positionY = null;
        target.text_opacity = null;
        target.text_saturation = null;
    }
}
