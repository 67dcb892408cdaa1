/*
 * Copies references to the views of MainActivity's layout into the activity's fields. bind looks
 * up each view by resource id in the given source, casts it to the field's widget type and assigns
 * it. unbind sets every one of those fields back to null. bind has to run once the layout holding
 * these ids is in place, because every lookup goes through findRequiredView, which treats an
 * absent id as an error and names the field in its report. The activity reads these fields
 * directly, so none of them is usable before bind or after unbind.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualatro.createyourbusinesscard.R;

/**
 * Typed to MainActivity or any subclass, so the same assignments serve either; each field name
 * written here must exist on the activity with a compatible type.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The lookups run one after another, so the first id that is missing or has the wrong type
     * stops the method and leaves every later field unassigned.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line does a lookup and then a cast; castView gets the id and field description
        // again, so a view of the wrong widget type is reported against this field rather than as
        // a bare cast failure.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.mainLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.dp_main_layout, "field 'mainLayout'"), R.id.dp_main_layout, "field 'mainLayout'");
        target.mainLayoutTextWrapper = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.dp_main_text_view_wrapper, "field 'mainLayoutTextWrapper'"), R.id.dp_main_text_view_wrapper, "field 'mainLayoutTextWrapper'");
        // Field and id names differ here: editorLayout is filled from R.id.editor_image, so a
        // rename on either side means changing this line.
        target.editorLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.editor_image, "field 'editorLayout'"), R.id.editor_image, "field 'editorLayout'");
        target.stickerLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.stickerLayout, "field 'stickerLayout'"), R.id.stickerLayout, "field 'stickerLayout'");
        // listToolbox is a RecyclerView while listToolbox_2 below is a RelativeLayout; each cast
        // type has to match the element the layout declares for that id.
        target.listToolbox = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_toolbox, "field 'listToolbox'"), R.id.list_toolbox, "field 'listToolbox'");
        target.stickerMainLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.stickerMainLayout, "field 'stickerMainLayout'"), R.id.stickerMainLayout, "field 'stickerMainLayout'");
        target.listToolbox_2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_toolbox_2, "field 'listToolbox_2'"), R.id.list_toolbox_2, "field 'listToolbox_2'");
        target.symbols_toolbox = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.symbols_toolbox, "field 'symbols_toolbox'"), R.id.symbols_toolbox, "field 'symbols_toolbox'");
        target.lines_toolbox = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lines_toolbox, "field 'lines_toolbox'"), R.id.lines_toolbox, "field 'lines_toolbox'");
        target.logo_toolbox = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.logo_toolbox, "field 'logo_toolbox'"), R.id.logo_toolbox, "field 'logo_toolbox'");
        target.brightness_toolbox = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.brightness_toolbox, "field 'brightness_toolbox'"), R.id.brightness_toolbox, "field 'brightness_toolbox'");
        // imgView comes from R.id.imageView, and this is the view whose drawable ThemeImageTarget
        // replaces.
        target.imgView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView, "field 'imgView'"), R.id.imageView, "field 'imgView'");
        target.btn_addText = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.addText, "field 'btn_addText'"), R.id.addText, "field 'btn_addText'");
        // action_save_list is bound to R.id.saveImage, and btn_home below is bound to
        // R.id.btn_go_home; in both, the id name does not follow the field name.
        target.action_save_list = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.saveImage, "field 'action_save_list'"), R.id.saveImage, "field 'action_save_list'");
        target.action_logo = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.action_logo, "field 'action_logo'"), R.id.action_logo, "field 'action_logo'");
        target.action_back = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.action_back, "field 'action_back'"), R.id.action_back, "field 'action_back'");
        target.turn_on_text = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.turn_on_text, "field 'turn_on_text'"), R.id.turn_on_text, "field 'turn_on_text'");
        target.action_lines = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.action_lines, "field 'action_lines'"), R.id.action_lines, "field 'action_lines'");
        target.btn_home = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_go_home, "field 'btn_home'"), R.id.btn_go_home, "field 'btn_home'");
        target.add_new_picture = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.add_new_picture, "field 'add_new_picture'"), R.id.add_new_picture, "field 'add_new_picture'");
        target.add_symbols = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.add_symbols, "field 'add_symbols'"), R.id.add_symbols, "field 'add_symbols'");
        target.reset = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.reset, "field 'reset'"), R.id.reset, "field 'reset'");
        // The remove buttons pair singular and plural names unevenly: removeSymbol reads
        // R.id.removeSymbols, and removeAllLine below reads R.id.removeAllLines.
        target.removeSymbol = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.removeSymbols, "field 'removeSymbol'"), R.id.removeSymbols, "field 'removeSymbol'");
        target.removeAllSymbols = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.removeAllSymbols, "field 'removeAllSymbols'"), R.id.removeAllSymbols, "field 'removeAllSymbols'");
        target.removeLogo = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.removeLogo, "field 'removeLogo'"), R.id.removeLogo, "field 'removeLogo'");
        target.removeAllLogo = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.removeAllLogo, "field 'removeAllLogo'"), R.id.removeAllLogo, "field 'removeAllLogo'");
        target.removeLine = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.removeLine, "field 'removeLine'"), R.id.removeLine, "field 'removeLine'");
        target.removeAllLine = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.removeAllLines, "field 'removeAllLine'"), R.id.removeAllLines, "field 'removeAllLine'");
    }

    /**
     * Clears the fields set in bind, in the same order, so the activity keeps no view references
     * afterwards; a field added to bind needs a matching null here.
     */
    public void unbind(T target) {
        target.toolbar = null;
        target.mainLayout = null;
        target.mainLayoutTextWrapper = null;
        target.editorLayout = null;
        target.stickerLayout = null;
        target.listToolbox = null;
        target.stickerMainLayout = null;
        target.listToolbox_2 = null;
        target.symbols_toolbox = null;
        target.lines_toolbox = null;
        target.logo_toolbox = null;
        target.brightness_toolbox = null;
        target.imgView = null;
        target.btn_addText = null;
        target.action_save_list = null;
        target.action_logo = null;
        target.action_back = null;
        target.turn_on_text = null;
        target.action_lines = null;
        target.btn_home = null;
        target.add_new_picture = null;
        target.add_symbols = null;
        target.reset = null;
        target.removeSymbol = null;
        target.removeAllSymbols = null;
        target.removeLogo = null;
        target.removeAllLogo = null;
        target.removeLine = null;
        target.removeAllLine = null;
    }
}
