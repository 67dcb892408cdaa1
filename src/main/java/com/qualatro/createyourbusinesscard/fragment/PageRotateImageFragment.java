/*
 * Shows a half-size preview of an image and turns it a quarter turn on each tap, then sends the
 * final angle back to the host activity. The image path and start angle come from the arguments
 * built by newInstance. Done reaches applyImage either through the handed-over menu item or
 * through onOptionsItemSelected. applyImage sets the result and finishes the activity.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.utilAndHelper.StaticClass;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageRotateImageFragment extends BenihFragment {

    private Bitmap bmThumb;
    /**
     * The host's menu, handed over by newInstance; a page that the system restored has none.
     */
    private Menu menu;
    /**
     * Taps cycle this value through 360, 90, 180, 270 and back to 360; 360 stands for the unturned
     * image.
     */
    private Float rotationImage = 360f;

    ImageView imagePreview;

    public static Fragment newInstance(String path, Float imageRotate, Menu menuAction) {

        // 1. Create new fragment
        PageRotateImageFragment fragment = new PageRotateImageFragment();

        // 2. Add the extra parameters

        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putFloat("imagerotate", imageRotate);
        fragment.setArguments(bundle);
        fragment.menu = menuAction;

        // 4. return
        return fragment;
    }

    @Override protected int getResourceLayout() {
        return R.layout.dp_preview_image_rotate;
    }

    @Override protected void onViewReady(Bundle savedInstanceState) {
        // get the fragment arguments
        Bundle bundle = getArguments();
        String mPath = bundle.getString("path");
        // getFloat gives 0 for a missing key. A value outside 90, 180, 270 and 360 matches no
        // branch in rotateImage, so taps leave it unchanged.
        rotationImage = bundle.getFloat("imagerotate");
        Log.e("status rotate start", "" + rotationImage);
        // set up bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        setUpView(mPath, options, rotationImage);
        setupListener();
    }

    private void setUpView(String mPath, BitmapFactory.Options options, Float rotateStatus) {
        // set up view
        bmThumb = BitmapFactory.decodeFile(mPath, options);
        imagePreview.setImageBitmap(bmThumb);
        // The incoming angle is shown right away, before any tap.
        setRotated(rotateStatus);
    }

    private void setupListener() {
        imagePreview.setOnClickListener(view -> rotateImage());

        // Done is wired through the activity's menu item, not a view in this layout; on a
        // restored page that item reaches onOptionsItemSelected.
        if (menu != null) menu.findItem(R.id.doneAdd).setOnMenuItemClickListener(item -> applyImage());
        else setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return item.getItemId() == R.id.doneAdd ? applyImage() : super.onOptionsItemSelected(item);
    }

    private void rotateImage() {

        // For example, a start of 270 becomes 360 on the first tap, and the next tap sets it to 0
        // and then 90.
        if (rotationImage.equals(360f)) {
            rotationImage = 0f;
            rotationImage = rotationImage + 90f;
            Log.e("rotate 90f", "" + rotationImage);
            setRotated(rotationImage);
        } else if (rotationImage.equals(90f)) {
            rotationImage = rotationImage + 90f;
            Log.e("rotate 180f", "" + rotationImage);
            setRotated(rotationImage);
        } else if (rotationImage.equals(180f)) {
            rotationImage = rotationImage + 90f;
            Log.e("rotate 270f", "" + rotationImage);
            setRotated(rotationImage);
        } else if (rotationImage.equals(270f)) {
            rotationImage = rotationImage + 90f;
            Log.e("rotate 360f", "" + rotationImage);
            setRotated(rotationImage);
        }
    }

    /**
     * Each call rotates the original bmThumb by the full absolute angle, not the last rotated
     * copy, so turns never stack. A 90-degree turn of a 400x300 thumbnail gives a 300x400 bitmap.
     */
    private void setRotated(float Rotate) {
        Matrix matrix = new Matrix();
        matrix.postRotate(Rotate);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bmThumb, 0, 0, bmThumb.getWidth(), bmThumb.getHeight(), matrix, true);
        imagePreview.setImageBitmap(rotatedBitmap);
    }

    private void closeView() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    /**
     * The thumbnail is freed once the page's view is gone: after apply or cancel the exit
     * animation still draws it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rotated copies set on imagePreview are separate bitmaps and are not freed here.
        bmThumb.recycle();
    }

    private boolean applyImage() {
        Log.e("status rotate finish", "" + rotationImage);
        Intent mIntent = new Intent();
        // The angle is sent as a float extra under "text", with the result code the host checks
        // for a rotation.
        mIntent.putExtra("text", rotationImage);
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_ROTATE_IMAGE, mIntent);

        closeView();
        return true;
    }
}
