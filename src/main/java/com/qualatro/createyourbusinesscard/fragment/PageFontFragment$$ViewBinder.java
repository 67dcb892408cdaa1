/*
 * Fills the view fields of a PageFontFragment from its inflated layout, and empties them again.
 * bind looks up eight required views by resource id in a fixed order and casts each one to the
 * type of its field. unbind sets the same eight fields to null, so the fragment stops holding
 * views after its layout is gone.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.utilAndHelper.TextViewCustom;

/**
 * ButterKnife calls bind with the fragment as the target, and the finder resolves ids against the
 * source.
 */
public class PageFontFragment$$ViewBinder<T extends PageFontFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so a layout that
    // lacks any one of these ids stops the whole bind.
    view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.list_font, "field 'listFont'");
    target.listFont = finder.castView(view, R.id.list_font, "field 'listFont'");
    view = finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'");
    target.textMiddle = finder.castView(view, R.id.textSampleMiddle, "field 'textMiddle'");
    view = finder.findRequiredView(source, R.id.check_action, "field 'actionApply'");
    target.actionApply = finder.castView(view, R.id.check_action, "field 'actionApply'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'");
    target.actionCancel = finder.castView(view, R.id.cancel_action, "field 'actionCancel'");
    view = finder.findRequiredView(source, R.id.button_all, "field 'buttonAll'");
    target.buttonAll = finder.castView(view, R.id.button_all, "field 'buttonAll'");
    view = finder.findRequiredView(source, R.id.button_myfont, "field 'buttonMyFont'");
    target.buttonMyFont = finder.castView(view, R.id.button_myfont, "field 'buttonMyFont'");
    view = finder.findRequiredView(source, R.id.button_addfont, "field 'addFontButton'");
    target.addFontButton = finder.castView(view, R.id.button_addfont, "field 'addFontButton'");
  }

  /**
   * Clears exactly the fields that bind set, and no others.
   */
  @Override
  public void unbind(T target) {
    target.imageDetail = null;
    target.listFont = null;
    target.textMiddle = null;
    target.actionApply = null;
    target.actionCancel = null;
    target.buttonAll = null;
    target.buttonMyFont = null;
    target.addFontButton = null;
  }
}
