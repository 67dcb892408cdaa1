/*
 * Lets the user preview a sample text in a chosen font and send that choice back to the host
 * activity. onViewReady reads the arguments built by newInstance: an image path, the sample text
 * and a properties bundle. It styles textMiddle from those properties, fills listFont with the
 * bundled asset fonts and wires the buttons. A font pick on either tab updates the shared pair
 * statusFont and keyStatus, and applyFont returns that pair as the result before finishing the
 * activity. The My Font tab scans a Fonts folder on external storage, and the add button copies a
 * picked file into that folder.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.adapter.FontAdapter;
import com.qualatro.createyourbusinesscard.adapter.FontAdapterMyFont;
import com.qualatro.createyourbusinesscard.model.FontViewItem;
import com.qualatro.createyourbusinesscard.utilAndHelper.StaticClass;
import com.qualatro.createyourbusinesscard.utilAndHelper.TextViewCustom;

import id.zelory.benih.ui.fragment.BenihFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PageFontFragment extends BenihFragment {

    /**
     * Holds the selected font: "fonts/<asset name>" when keyStatus is "assets", or an absolute
     * file path when keyStatus is "sdcard".
     */
    private String statusFont;
    private String keyStatus;
    private Bitmap bmThumb;
    private String textSample;
    /**
     * Set in setUpView; it is both the root that setUpMyFont scans and the folder that added fonts
     * are copied into.
     */
    private File fontFolder;
    ImageView imageDetail;
    ListView listFont;
    TextViewCustom textMiddle;
    ImageButton actionApply;
    ImageButton actionCancel;
    AppCompatButton buttonAll;
    AppCompatButton buttonMyFont;
    AppCompatButton addFontButton;

    /**
     * Collects the fonts from every level of the recursive scan, and is also the list the My Font
     * adapter and its click listener read.
     */
    ArrayList<File> MyFont = new ArrayList<>();

    /**
     * Both colours are overwritten from the properties' color bundle and stay white when that
     * bundle is absent.
     */
    private int statusColor = Color.WHITE;
    int backgroundColor = Color.WHITE;

    private List<FontViewItem> rowItems;
    private Menu menu;


    /**
     * The menu is kept by the new page alone; the properties bundle must be non-null because
     * setUpProperties reads it without a check.
     */
    public static Fragment newInstance(String path, String text, Menu menuAction, Bundle p) {

        // 1. Create new fragment
        PageFontFragment fragment = new PageFontFragment();

        // 2. Add the extra parameters

        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("text", text);
        args.putBundle("properties", p);
        fragment.setArguments(args);
        fragment.menu = menuAction;

        // 4. return
        return fragment;
    }

    /**
     * Sets the list to the combined height of all its rows so that it never scrolls on its own.
     * For example, three rows of 40px with a 1px divider give 40*3 + 1*2 = 122px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the method returns and the list keeps its current height.
        if (listAdapter == null) return;

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed in as convertView, so an adapter that recycles views
            // measures one view over and over.
            view = listAdapter.getView(i, view, listView);
            // Only the first row is given explicit layout params; a recycled view keeps them for
            // the later rows.
            if (i == 0) view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, which is why count - 1 is used.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override protected int getResourceLayout() {
        return R.layout.dp_preview_font;
    }

    /**
     * setUpView must run before setUpAssetFont, because the font adapter draws each row with the
     * textSample that setUpView reads.
     */
    @Override protected void onViewReady(Bundle savedInstanceState) {
        // get the fragment arguments
        Bundle bundle = getArguments();
        String mPath = bundle.getString("path");

        // set up bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the image at half its width and half its height, so one quarter of the pixels.
        options.inSampleSize = 2;

        setUpView(bundle, mPath, options);
        setUpAssetFont();
        setUpListener();

        // The two tab buttons use a bundled display font.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/troika.otf");
        buttonMyFont.setTypeface(tf);
        // getDimension gives pixels, already scaled from the dimension's sp.
        buttonMyFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_in_fragment_font));
        buttonAll.setTypeface(tf);
        buttonAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_in_fragment_font));
    }

    private void setUpView(Bundle bundle, String mPath, BitmapFactory.Options options) {
        // set up view
        bmThumb = BitmapFactory.decodeFile(mPath, options);
        imageDetail.setImageBitmap(bmThumb);
        // set up the middle sample text
        textSample = bundle.getString("text");
        textMiddle.setText(textSample);

        // set up font path
        fontFolder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.result_photo_dir) + "/Fonts/");

        // set up properties of the text
        setUpProperties(bundle.getBundle("properties"));

        setListViewHeightBasedOnChildren(listFont);
    }

    /**
     * Every key is optional. A missing sub-bundle leaves that part of textMiddle unchanged, and
     * size falls back to 30. The steps run in a fixed order, so the text_correction gravity
     * overrides the align value set earlier.
     */
    private void setUpProperties(Bundle p) {

        int mSize = p.getInt("size", 30);
        int mAlign = p.getInt("align", Gravity.NO_GRAVITY);
        Bundle pColor = p.getBundle("color");
        Bundle pShadow = p.getBundle("shadow");
        Bundle pStroke = p.getBundle("stroke");
        Bundle mTextCorrection = p.getBundle("text_correction");
        float mRotate = p.getFloat("rotate");
        Bundle pTypeface = p.getBundle("typeface");

        if (pTypeface != null) {
            String fontPath = pTypeface.getString("fontpath");
            String fontStatus = pTypeface.getString("fontstatus");
            if (fontStatus != null) {
                // An "sdcard" status loads the font from a file path; any other status treats the
                // path as an asset path.
                if (fontStatus.equals("sdcard")) {
                    textMiddle.setTypeface(Typeface.createFromFile(fontPath));
                } else {
                    textMiddle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
                }
            }
        }

        // text size
        if (mSize != 0) textMiddle.setTextSize(mSize);
        // text's alignment
        if (mAlign != 0) textMiddle.setGravity(mAlign);

        if (pColor != null) {
            int colorText = pColor.getInt("color");
            int colorBackgroundText = pColor.getInt("bg_color");
            textMiddle.setTextColor(colorText);
            textMiddle.setBackgroundColor(colorBackgroundText);
            backgroundColor = colorBackgroundText;
            statusColor = colorText;
        }

        if (mTextCorrection != null) {
            int mGravity = mTextCorrection.getInt("gravity");
            int mStyle = mTextCorrection.getInt("style");
            textMiddle.setGravity(mGravity);
            // Style 4 is handled as underline through the paint flags; any other value is passed
            // as a typeface style to the default family.
            if (mStyle != 4) {
                textMiddle.setTypeface(null, mStyle);
            } else {
                textMiddle.setPaintFlags(textMiddle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }

        if (pShadow != null) {
            // getFloat and getInt return 0 for a missing key, and the result is boxed here.
            Float mPosX = pShadow.getFloat("posx");
            Float mPosY = pShadow.getFloat("posy");
            Float mPosRadius = pShadow.getFloat("posradius");
            Integer mColor = pShadow.getInt("color");
            textMiddle.setShadowLayer(mPosRadius, mPosX, mPosY, mColor);
        }

        if (mRotate != 0) textMiddle.setRotation(mRotate);

        if (pStroke != null) {
            int mColor = pStroke.getInt("color");
            int mWidth = pStroke.getInt("stroke");
            textMiddle.setOutlineColor(mColor);
            textMiddle.setOutlineSize(mWidth);
        }
    }

    /**
     * Rebuilds the asset font rows from assets/fonts and makes the first entry the default
     * selection, so "Apply" without a pick sends that font back.
     */
    private void setUpAssetFont() {
        if (rowItems != null && rowItems.size() > 0) rowItems.clear();

        AssetManager assetManager = getActivity().getAssets();
        try {
            String[] list = assetManager.list("fonts");
            rowItems = new ArrayList<>();
            for (String file : list) {
                FontViewItem fontViewItem = new FontViewItem(file);
                rowItems.add(fontViewItem);
            }

            // The asset path stored here has the same "fonts/<name>" form that the click listener
            // writes.
            statusFont = "fonts/" + rowItems.get(0).getFont();
            keyStatus = "assets";
        } catch (IOException e) {
            e.printStackTrace();
        }
        // initial adapter for the font list
        setUpFontList(rowItems);
    }

    /**
     * Each call installs a new adapter and a new click listener. The listener's row index i maps
     * directly into the rowItems list passed in here.
     */
    private void setUpFontList(List<FontViewItem> rowItems) {
        FontAdapter fontAdapter = new FontAdapter(getActivity(), R.layout.dp_preview_font, rowItems, textSample);
        listFont.setAdapter(fontAdapter);

        listFont.setOnItemClickListener((adapterView, view, i, l) -> {
            FontViewItem now = rowItems.get(i);
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + now.getFont());
            textMiddle.setTypeface(tf);
            statusFont = "fonts/" + now.getFont();
            keyStatus = "assets";
            // Tells the adapter which row to highlight, and the notify call redraws the rows.
            fontAdapter.setSelectedIndex(i);
            fontAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The list passed in is MyFont itself, so a later rescan changes the entries this listener
     * reads.
     */
    private void setUpFontListMyFont(ArrayList<File> rowItems) {
        FontAdapterMyFont fontAdapter = new FontAdapterMyFont(getActivity(), R.layout.dp_preview_font, rowItems, textSample);
        listFont.setAdapter(fontAdapter);

        listFont.setOnItemClickListener((adapterView, view, i, l) -> {
            Typeface tf = Typeface.createFromFile(rowItems.get(i));
            textMiddle.setTypeface(tf);
            statusFont = rowItems.get(i).getPath();
            keyStatus = "sdcard";
            fontAdapter.setSelectedIndex(i);
            fontAdapter.notifyDataSetChanged();
        });
    }

    private void setUpListener() {
        listFont.setOnTouchListener((v, event) -> {
            // Stops an enclosing scrolling parent from taking the gesture; returning false still
            // lets the list handle the touch itself.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        actionApply.setOnClickListener(view -> applyFont());

        actionCancel.setOnClickListener(view -> closeView());

        buttonAll.setOnClickListener(v -> {
            // The add button is shown only on the My Font tab.
            addFontButton.setVisibility(View.GONE);
            setUpTabAll();
        });
        buttonMyFont.setOnClickListener(v -> {
            addFontButton.setVisibility(View.VISIBLE);
            setUpTabMyFont();
        });

        addFontButton.setOnClickListener(v -> addNewFont());
    }

    /**
     * Any file type can be picked here; the font name check happens in onActivityResult.
     */
    private boolean addNewFont() {
        openFile("*/*");
        return true;
    }

    /**
     * Reloading the assets also resets the selection to the first asset font.
     */
    private void setUpTabAll() {
        // when all tab is clicked
        buttonAll.setTextColor(getResources().getColor(R.color.white));
        buttonMyFont.setTextColor(getResources().getColor(R.color.whiteUnpressed));

        setUpAssetFont();
    }

    /**
     * Rescanning moves the selection to the first font found, if there is one.
     */
    private void setUpTabMyFont() {
        // when myfont is clicked
        buttonAll.setTextColor(getResources().getColor(R.color.whiteUnpressed));
        buttonMyFont.setTextColor(getResources().getColor(R.color.white));

        setUpMyFont(fontFolder);
    }

    /**
     * overridePendingTransition comes right after finish so the exit uses these animations.
     */
    private void closeView() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    /**
     * The thumbnail is freed once the page's view is gone: after apply or cancel the exit
     * animation still draws it. A failed decode left none.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bmThumb != null) bmThumb.recycle();
    }

    /**
     * The result keys "fontstatus" and "fontpath" are the same keys setUpProperties reads from its
     * typeface bundle, so the host can pass the result back as properties.
     */
    private void applyFont() {
        // send all data to main page
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("fontstatus", keyStatus);
        mBundle.putString("fontpath", statusFont);
        mIntent.putExtra("text", mBundle);
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_FONT, mIntent);

        closeView();
    }

    /**
     * Recurses into sub-folders. The == test is true only for the top-level call, because
     * recursive calls pass a new File from getAbsoluteFile(), so only the top level clears the
     * list. mkdirs creates the folder on first use. Each level installs the adapter, and the
     * top-level call installs it last.
     */
    private void setUpMyFont(File yourFile) {
        // receive font from sdcard; the sub-folders' calls add to the top folder's list
        if (MyFont.size() > 0 && yourFile == fontFolder) MyFont.clear();

        if (yourFile.exists() || yourFile.mkdirs()) {
            File[] listFile = yourFile.listFiles();
            for (File aListFile : listFile) {
                if (aListFile.isFile() && isFont(aListFile)) {
                    MyFont.add(aListFile);
                    Log.i("font", aListFile.getName());
                } else if (aListFile.isDirectory()) {
                    setUpMyFont(aListFile.getAbsoluteFile());
                }
            }
            // The first font becomes the default selection, read from the sd card; with no fonts
            // found statusFont and keyStatus keep their previous values.
            if (MyFont.size() != 0) {
                statusFont = MyFont.get(0).getPath();
                keyStatus = "sdcard";
            }
            setUpFontListMyFont(MyFont);
        }
    }

    /**
     * Matches only all-lowercase or all-uppercase suffixes, so a name ending in ".Ttf" is not
     * listed.
     */
    private boolean isFont(File file) {
        return (file.getName().endsWith(".ttf") || file.getName().endsWith(".otf")
                || file.getName().endsWith(".TTF") || file.getName().endsWith(".OTF"));
    }

    /**
     * Builds a standard GET_CONTENT picker for openable content. When a device-specific file
     * manager action resolves, that action is offered first and the standard picker is added as an
     * extra initial intent.
     */
    public void openFile(String mimeType) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // special intent for Samsung file manager
        Intent sIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        // if you want any file type, you can skip next line
        sIntent.putExtra("CONTENT_TYPE", mimeType);
        sIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooserIntent;
        if (getActivity().getPackageManager().resolveActivity(sIntent, 0) != null) {
            // it is device with samsung file manager
            chooserIntent = Intent.createChooser(sIntent, "Open file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
        } else {
            chooserIntent = Intent.createChooser(intent, "Open file");
        }

        try {
            // The result comes back to this fragment's onActivityResult under ADD_FONT_REQUEST.
            startActivityForResult(chooserIntent, StaticClass.ADD_FONT_REQUEST);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker that returns no intent ends the handling here.
        if (data == null) return;
        switch (requestCode) {
            case StaticClass.ADD_FONT_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedFileUri = Uri.parse(data.getDataString());
                    // A picker mostly gives a content URI, whose path is no file path: the name
                    // comes from its provider, and the bytes are read through the content resolver.
                    File selectedFile = new File(selectedFileUri.getPath());
                    Cursor cursor = getActivity().getContentResolver().query(selectedFileUri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                    if (cursor != null) {
                        // Index 0 is the DISPLAY_NAME column, the only column requested.
                        if (cursor.moveToFirst()) selectedFile = new File(cursor.getString(0));
                        cursor.close();
                    }
                    Date date = new Date();
                    // The timestamp prefix has second resolution; it keeps a repeated pick of the
                    // same name from overwriting the earlier copy unless both land in the same
                    // second.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

                    // This check uses contains, which is looser than isFont, so a saved file whose
                    // name does not end in a font suffix is skipped by the rescan.
                    if (selectedFile.getName().contains("ttf") || selectedFile.getName().contains("otf")
                            || selectedFile.getName().contains("TTF") || selectedFile.getName().contains("OTF")) {
                        // save it into the app's Fonts folder
                        try (InputStream in = getActivity().getContentResolver().openInputStream(selectedFileUri);
                             OutputStream out = new FileOutputStream(new File(fontFolder, "MyFonts_" + sdf.format(date) + "-" + selectedFile.getName()))) {
                            // try-with-resources closes both streams, whether the copy succeeds or
                            // fails.
                            StaticClass.copyStream(in, out);
                            Toast.makeText(getActivity(), "Font successfully added", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            Toast.makeText(getActivity(), "File not supported", Toast.LENGTH_LONG).show();
                        }
                        // The rescan runs after a failed copy too, so the list always matches the
                        // folder.
                        setUpMyFont(fontFolder);
                    } else {
                        Toast.makeText(getActivity(), "File not supported", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
