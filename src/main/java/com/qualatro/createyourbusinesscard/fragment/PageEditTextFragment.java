/*
 * Shows a half-resolution preview image beside an editable copy of a text and opens the soft
 * keyboard on it. When the done menu item is chosen, it returns the edited text to the host
 * activity and finishes it. newInstance stores the path and text as arguments and keeps the host's
 * menu in a field. onViewReady decodes the image, fills the editor, and then wires the done item
 * either directly or through the fragment's options-menu callback.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.utilAndHelper.StaticClass;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageEditTextFragment extends BenihFragment {

    ImageView imageDetail;
    AppCompatEditText editText;
    private Bitmap bmThumb;
    /**
     * The host's menu, handed over by newInstance; a page that the system restored has none.
     */
    private Menu menu;

    public static Fragment newInstance(String Path, String content, Menu menu1, Bundle bundle) {
        PageEditTextFragment fragment = new PageEditTextFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("path", Path);
        bundle1.putString("text", content);
        bundle1.putBundle("properties", bundle);
        fragment.menu = menu1;
        fragment.setArguments(bundle1);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_edittext;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String path = bundle.getString("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Halves both dimensions of the decoded image to save memory.
        options.inSampleSize = 2;
        setUpView(bundle, path, options);
        setUpListener();
    }

    private void setUpListener() {
        // The "done" item finishes the activity with the text; returning true marks the click as
        // handled. On a restored page the host's done item reaches onOptionsItemSelected.
        if (menu != null) menu.findItem(R.id.doneAdd).setOnMenuItemClickListener(item -> editTextSample());
        else setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls through to the default handling.
        return item.getItemId() == R.id.doneAdd ? editTextSample() : super.onOptionsItemSelected(item);
    }

    private void setUpView(Bundle bundle, String path, BitmapFactory.Options options) {
        bmThumb = BitmapFactory.decodeFile(path, options);
        imageDetail.setImageBitmap(bmThumb);
        String content = bundle.getString("text");
        editText.setText(content);
        // Focus comes first because showSoftInput only opens the keyboard for the view that has
        // focus. SHOW_IMPLICIT lets the system decline when the request is not user-initiated.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private boolean editTextSample() {
        Intent intent = new Intent();
        // Unlike the adjust page, the extra here is the plain String, not a Bundle.
        intent.putExtra("text", getText());
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_EDIT, intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        // Returning true tells both the menu listener and onOptionsItemSelected that the click was
        // consumed.
        return true;
    }

    private String getText() {
        return editText.getText().toString();
    }
}
