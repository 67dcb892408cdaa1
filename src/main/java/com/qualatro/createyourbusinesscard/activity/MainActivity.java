/*
 * Runs the card editor screen: a background picture in mainLayout, draggable text boxes in
 * mainLayoutTextWrapper, and stickers, logos and lines in pSortView, picked from asset strips or
 * the phone gallery. Text styling happens on other screens opened through
 * MenuIntentFuction.goPage. Their results come back to onActivityResult, which applies them to the
 * selected text view in temporaryText and records them in bundleProperties. While the global
 * modified flag is unset, a text action first captures mainLayout through
 * StoreCroppedFreehandImage and runs the pending action when that finishes. Saving goes through
 * drawTextOnBitmap and RenderImageFile, which write a temp file and set tmpUri; actionSaveImage
 * then copies that file, and most edits clear tmpUri so the next save renders again.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.adapter.AdapterHorizontalItem;
import com.qualatro.createyourbusinesscard.adapter.AdapterHorizontalItemBackground;
import com.qualatro.createyourbusinesscard.adapter.MenuToolBoxAdapter;
import com.qualatro.createyourbusinesscard.utilAndHelper.AppConstants;
import com.qualatro.createyourbusinesscard.utilAndHelper.DragRelativeLayout;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;
import com.qualatro.createyourbusinesscard.utilAndHelper.ImageUtil;
import com.qualatro.createyourbusinesscard.utilAndHelper.MenuIntentFuction;
import com.qualatro.createyourbusinesscard.utilAndHelper.PhotoSortrView;
import com.qualatro.createyourbusinesscard.utilAndHelper.RecyclerItemClickListener;
import com.qualatro.createyourbusinesscard.utilAndHelper.StaticClass;
import com.qualatro.createyourbusinesscard.utilAndHelper.TextViewCustom;
import com.qualatro.createyourbusinesscard.utilAndHelper.Utils;
import com.qualatro.createyourbusinesscard.utilAndHelper.VerticalSeekBar;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.squareup.picasso.Picasso;

import id.zelory.benih.ui.BenihActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.gpu.PixelationFilterTransformation;

/**
 * Selection state is shared through fields rather than passed around. updateView sets
 * temporaryText, temporaryLayout and selectedLayoutTemp for the tapped text box, and the toolbox
 * actions, the edit button and onActivityResult all read them. The global flag
 * getIsSelectedPictureModified decides whether a text action runs at once or only after the
 * picture has been captured.
 */
public class MainActivity extends BenihActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.action_list)
    RecyclerView listToolbox;
    @BindView(R.id.action_list_2)
    RelativeLayout listToolbox_2;

    @BindView(R.id.brightness_toolbox)
    LinearLayout brightness_toolbox;
    @BindView(R.id.lines_toolbox)
    LinearLayout lines_toolbox;
    @BindView(R.id.symbols_toolbox)
    LinearLayout symbols_toolbox;
    @BindView(R.id.logo_toolbox)
    LinearLayout logo_toolbox;

    @BindView(R.id.dp_imageView)
    ImageView imgView;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.stickerMainLayout)
    RelativeLayout stickerMainLayout;
    /**
     * Looked up in onCreate and hidden there; the four right-toolbox buttons show at most one of
     * these strips at a time, each together with its own panel.
     */
    public HorizontalListView hListBackground;
    public HorizontalListView hListSymbols;
    public HorizontalListView hListLogo;
    public HorizontalListView hListLines;
    @BindView(R.id.btnAddText)
    ImageButton btn_addText;
    ImageButton btn_home;
    ImageButton btn_camera;
    ImageButton btn_select_from_phone;

    @BindView(R.id.add_new_picture)
    ImageButton add_new_picture;
    @BindView(R.id.action_back)
    ImageButton action_back;

    @BindView(R.id.add_symbols)
    ImageButton add_symbols;
    @BindView(R.id.removeSymbol)
    ImageButton removeSymbol;
    @BindView(R.id.removeAllSymbols)
    ImageButton removeAllSymbols;
    @BindView(R.id.action_logo)
    ImageButton action_logo;
    @BindView(R.id.removeLogo)
    ImageButton removeLogo;
    @BindView(R.id.removeAllLogo)
    ImageButton removeAllLogo;
    @BindView(R.id.action_lines)
    ImageButton action_lines;
    @BindView(R.id.removeLine)
    ImageButton removeLine;
    @BindView(R.id.removeAllLine)
    ImageButton removeAllLine;
    @BindView(R.id.turn_on_text)
    ImageButton turn_on_text;
    @BindView(R.id.action_save_list)
    ImageButton action_save_list;
    @BindView(R.id.photoSorterView)
    PhotoSortrView pSortView;
    @BindView(R.id.verticalSeekBar)
    VerticalSeekBar verticalSeekBar;
    @BindView(R.id.verticalSeekBarBlur)
    VerticalSeekBar verticalSeekBarBlur;
    @BindView(R.id.reset)
    ImageButton reset;
    @BindView(R.id.verticalSeekBarPixcel)
    VerticalSeekBar verticalSeekBarPixel;
    @BindView(R.id.main_layout_textView_wrapper)
    RelativeLayout mainLayoutTextWrapper;

    /**
     * onActivityResult tells results apart by these codes and by the StaticClass page codes,
     * testing the camera code first, so none of them may share a value with another.
     */
    private static final int REQUEST_CODE_CAMERA = 10;
    private static final int REQUEST_CODE_GALLERY = 11;
    private static final int REQUEST_CODE_GALLERY_TWO = 12;
    /**
     * Matched in onRequestPermissionsResult, which restarts the activity once the storage
     * permission is granted.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 113;

    /**
     * Loaded by initAnimation during onViewReady; the show and hide helpers start them, so they
     * must be loaded before any toolbox is toggled.
     */
    private Animation animShow;
    private Animation animHide;

    Global m_global;
    Context m_context;
    /**
     * Holds whichever choose-picture popup was opened last; its button handlers dismiss it after
     * starting the camera or the picker.
     */
    Dialog popup_dialog_window_shapes;

    ShapeDrawable sd;

    /**
     * Say which action waits for StoreCroppedFreehandImage: isEdit true opens the edit page for
     * the selected text, otherwise textActionPosition picks the toolbox case to run once the
     * capture is stored.
     */
    public boolean isEdit;
    public int textActionPosition;

    /**
     * Built once in initCloseView; discardImage dismisses it, so initCloseView must have run
     * before any picture is discarded.
     */
    private androidx.appcompat.app.AlertDialog myDialog;

    /**
     * A new Bundle is made for each text box in addNewText. onActivityResult adds each returned
     * style under its own key, such as "typeface", "color", "shadow", "adjust" or "stroke", and
     * then hands the whole bundle to temporaryLayout.
     */
    private Bundle bundleProperties;
    Bundle bundleTextColor;
    Bundle bundleTextCorrection;
    Bundle bundleShadow;
    Bundle bundleAdjust;
    private Bundle bundleStroke;

    /**
     * Captured near the end of onCreate, before any Glide listener switches mainLayout to wrap
     * content; discardImage copies its width and height back.
     */
    private ViewGroup.LayoutParams savedParam;
    int bitmap_id = 0;

    /**
     * Font path from the font page. A path from the sd card starts with "/" and one from the
     * assets does not; the text-correction result uses this to reload the font with a new style.
     */
    String statusTypeface;

    /**
     * Last value from the brightness slider's onProgressChanged; onStopTrackingTouch applies it
     * again.
     */
    int brightness = 0;

    Typeface myTypeface;

    // Picasso holds a Target only weakly: the activity keeps each one, or a collection drops the load.
    private final ArrayList<com.squareup.picasso.Target> picassoTargets = new ArrayList<>();

    private String[] strArrayAssetSymbols;
    private String[] strArrayAssetLogo;
    private String[] strArrayAssetLines;

    /**
     * Holds the drawing cache of imgView for the rotate result, and the combined picture and
     * sticker bitmap that RenderImageFile writes out.
     */
    private Bitmap tempBitmap;
    String bitmapPath;

    /**
     * Set to "save" by actionSaveImage; when rendering finishes, RenderImageFile.onPostExecute
     * calls actionSaveImage again unless this is "render".
     */
    private String statusRender;

    //new blur
    int new_blur = 1;

    //pixel
    int pixel = 1;

    //blur
    float blur = 1f;

    /**
     * Drag frame of the selected text box; it carries the box's properties bundle, which is passed
     * to the style pages.
     */
    private DragRelativeLayout temporaryLayout;
    /**
     * The whole selected text item; the adjust result rotates it, so its edit and delete buttons
     * turn with the text.
     */
    private RelativeLayout selectedLayoutTemp;
    private TextViewCustom temporaryText;
    RelativeLayout stickerLayout;
    /**
     * URI of the last rendered temp file. Non-null means actionSaveImage can copy it straight
     * away; moving or editing text and picking new pictures set it to null, so the next save
     * renders again.
     */
    private Uri tmpUri;
    /**
     * Offset between a text box's position and the raw touch point, taken on ACTION_DOWN and added
     * back on every ACTION_MOVE.
     */
    int X = 0, Y = 0;
    private boolean imageStatus = true;
    /**
     * 360 marks that no rotate result has been applied yet; the first result is only stored, and
     * later results rotate the cached bitmap.
     */
    private Float rotationImage = 360f;
    private ProgressDialog progressDialog;
    private boolean shareFlagSaveImageFacebook = false;
    private boolean shareFlagSaveImageShare = false;

    String addTextSample;
    String picturePath;
    /**
     * homeBuilderBack asks before going to the start screen and yesNoBuilderBack before leaving
     * the editor; each holds the listener it was given when it was built.
     */
    AlertDialog.Builder homeBuilderBack;
    DialogInterface.OnClickListener dialogClickListenerHome;
    AlertDialog.Builder yesNoBuilderBack;
    DialogInterface.OnClickListener dialogClickListenerBack;
    RelativeLayout editorLayout;

    /*======================================================*/
    /*=========     RETURN PARENT METHOD     ===============*/
    /*=====================================================*/
    public static PorterDuffColorFilter setBrightness(int progress) {
        // Maps a slider value from 0 to 200 onto an overlay filter. 100 is neutral; higher values
        // lay white over the picture with SRC_OVER, and lower values lay black with SRC_ATOP,
        // which only paints where the picture has pixels. For 150 the white alpha is (150 - 100) *
        // 255 / 100 = 127; for 40 the black alpha is (100 - 40) * 255 / 100 = 153; at 100 the
        // white alpha is 0, so nothing changes.
        if (progress >= 100) {
            int value1 = (progress - 100) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value1, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (100 - progress) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);

        }
    }

    /*======================================================*/
    /*=========     THIS PAGE CYCLE ROUTINE  ===============*/
    /*=====================================================*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature only works before content is set, so the window is made title-less
        // and full screen before super.onCreate. The lookups below then need the layout already in
        // place, which super.onCreate must have done.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setTitle("");

        // These views are fetched by id here; the listeners and settings below use the instances
        // found by these lookups.
        verticalSeekBar = findViewById(R.id.verticalSeekBar);
        verticalSeekBarBlur = findViewById(R.id.verticalSeekBarBlur);
        verticalSeekBarPixel = findViewById(R.id.verticalSeekBarPixcel);

        hListBackground = findViewById(R.id.hlvBackground);
        hListSymbols = findViewById(R.id.hlvSymbols);
        hListLogo = findViewById(R.id.hlvLogoList);
        hListLines = findViewById(R.id.hlvLines);

        // Every strip starts hidden, and the right-toolbox buttons open one at a time.
        hListLogo.setVisibility(View.GONE);
        hListBackground.setVisibility(View.GONE);
        hListSymbols.setVisibility(View.GONE);
        hListLines.setVisibility(View.GONE);

        pSortView = findViewById(R.id.photoSorterView);

        // The application object must be a Global, or this cast throws; the picture choice,
        // landscape mode and modified flag are all read from it.
        m_global = (Global) getApplicationContext();
        m_context = this;

        // The request is answered later in onRequestPermissionsResult; setup goes on without
        // waiting for it.
        boolean hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasStoragePermission) ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);

        // Coming from the daily page starts the editor with an empty text box already selected.
        if (m_global.isFromDailyPage()) {
            addNewText();
        }

        // In landscape mode the picture comes either from the path passed in the intent or from
        // the resource id chosen earlier; both cases swap in a new ImageView and lock the
        // orientation.
        if (m_global.getSelectedModeLandscape()) {
            //Goes into LandScape Mode

            hideToolBox();
            showToolBox_2();
            show_sticker_main();
            if (getIntent().hasExtra("image_path_from_start")) {
                picturePath = getIntent().getStringExtra("image_path_from_start");

                // A fresh ImageView replaces imgView in mainLayout; the field then points at it,
                // so later loads, filters and rotations act on the new view.
                ImageView imageViewLandScape = new ImageView(MainActivity.this);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(5, 5, 5, 5);

                imageViewLandScape.setLayoutParams(params);
                imageViewLandScape.setAdjustViewBounds(true);

                mainLayout.removeView(imgView);
                imgView = imageViewLandScape;

                mainLayout.addView(imageViewLandScape);
                mainLayout.requestLayout();
                // When an earlier cached bitmap and a drawing cache both exist, the old bitmap is
                // recycled, the cache dropped and the stored rotation reset to 0.
                if (tempBitmap != null && imgView.getDrawingCache() != null) {
                    tempBitmap.recycle();
                    imgView.destroyDrawingCache();
                    imgView.requestLayout();
                    imgView.setImageDrawable(null);
                    imgView.requestLayout();
                    rotationImage = 0f;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                // This load exists only to resize mainLayout once the picture is ready. Skipping
                // both Glide caches makes a file rewritten under the same path be read afresh;
                // until the crop below arrives, imgView shows the loading placeholder.
                Glide.with(this)
                        .load(picturePath)
                        .fitCenter()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            // Returning true keeps Glide from placing the fitted drawable into
                            // imgView over the cropped bitmap; the listener only resizes the
                            // container around it.
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                // mainLayout switches to wrap content so it shrinks around the
                                // image view instead of keeping its earlier size.
                                RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                mainLayout.setLayoutParams(param2);
                                mainLayout.requestLayout();
                                return true;
                            }

                        })
                        .placeholder(R.drawable.loading)
                        .into(imgView);

                // A second request decodes the file again as a bitmap and crops it to a band of
                // about 1.8 : 1, which is what finally appears in imgView.
                Glide.with(m_context).load(picturePath).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                int Width = resource.getWidth();
                                int Height = resource.getHeight();
                                Bitmap finaLBitmap;
                                // Crops a centred band from the loaded bitmap. Input narrower
                                // than 1.8 : 1 keeps the full width and a height of width * 0.5556;
                                // for 1080 x 1920 that is 600 rows, starting 660 rows down.
                                if (Width < Height * 1.8f) {
                                    // Limit the Height to match 16:9 ratio
                                    int newHeight = (int) (Width * 0.5556f);
                                    int cropHeight = (Height - newHeight) / 2;
                                    finaLBitmap = Bitmap.createBitmap(Width, newHeight, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(finaLBitmap);
                                    canvas.drawBitmap(resource, 0, -cropHeight, null);
                                } else {
                                    // Limit the Width to match 16:9 ratio
                                    int newWidth = (int) (Height * 1.8f);
                                    int cropWidth = (Width - newWidth) / 2;
                                    finaLBitmap = Bitmap.createBitmap(newWidth, Height, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(finaLBitmap);
                                    canvas.drawBitmap(resource, -cropWidth, 0, null);
                                }
                                imgView.setImageBitmap(finaLBitmap);
                                Width = finaLBitmap.getWidth();
                            }
                        });
                // Marks that a picture is loaded; discardImage sets it back to true.
                imageStatus = false;
            } else {

                // A tap on the picture deselects every text box. setOnClickListener keeps a single
                // listener, so this replaces any listener set on mainLayout before it.
                mainLayout.setOnClickListener(v -> {
                    updateView(mainLayoutTextWrapper, null, stickerLayout, null, null, null, null, null);
                });
                // The resource branch keeps the chosen picture path here, while picturePath stays
                // null, so the blur and pixel sliders fall back to the resource id.
                bitmapPath = m_global.getSelectedPicturePath();
                //Sets the current orientation to the Landscape
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                ImageView imageview = new ImageView(MainActivity.this);

                LinearLayout.LayoutParams layout_selected_bg = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layout_selected_bg.setMargins(5, 5, 5, 5);

                imageview.setLayoutParams(layout_selected_bg);
                imageview.setAdjustViewBounds(true);

                mainLayout.removeView(imgView);
                imgView = imageview;

                mainLayout.addView(imageview);
                mainLayout.requestLayout();
                if (tempBitmap != null && imgView.getDrawingCache() != null) {
                    tempBitmap.recycle();
                    imgView.destroyDrawingCache();
                    imgView.requestLayout();
                    imgView.setImageDrawable(null);
                    imgView.requestLayout();
                    rotationImage = 0f;
                }

                // Returning false from this listener lets Glide also place the fitted resource
                // drawable into imgView, after mainLayout has been switched to wrap content.
                Glide.with(m_context)
                        .load(m_global.getSelected_img_id())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Integer, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {


                                RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                mainLayout.setLayoutParams(param2);
                                mainLayout.requestLayout();

                                return false;
                            }

                        })
                        .placeholder(R.drawable.loading)
                        .into(imgView);
            }
        }
        // The first background item opens the camera or gallery popup; any other item loads
        // THEMES_LIST at that index into a ThemeImageTarget, which hold keeps so the load
        // finishes.
        hListBackground.setAdapter(new AdapterHorizontalItemBackground(this, AppConstants.THEMES_LIST));
        hListBackground.setOnItemClickListener((parent, view, position, id) -> {
            if (imgView == null) return;
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            if (position == 0) {
                showCustomChoosePicturePopupWindow();
            } else {
                Picasso.with(m_context)
                        .load(AppConstants.THEMES_LIST[position])
                        .placeholder(R.drawable.loading)
                        .into(hold(new ThemeImageTarget(this, position)));
            }
        });

        strArrayAssetSymbols = loadImagesFromAssets("symbols");
        hListSymbols.setAdapter(new AdapterHorizontalItem(this, strArrayAssetSymbols));
        hListSymbols.setOnItemClickListener((parent, view, position, id) -> {
            if (pSortView == null) return;
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

            if (position == 0) {
                loadLogoFromPhone();
            } else {
                Picasso.with(m_context)
                        .load("file:///android_asset/" + strArrayAssetSymbols[position])
                        .placeholder(R.drawable.loading)
                        .into(hold(new com.squareup.picasso.Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                pSortView.loadImages(m_context, bitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                Log.d("TAG", "FAILED");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                Log.d("TAG", "Prepare Load");
                            }
                        }));
            }
        });

        // Logos follow the same pattern as symbols: position 0 opens the gallery picker, and other
        // positions load "logos/" assets into pSortView.
        strArrayAssetLogo = loadImagesFromAssets("logos");
        hListLogo.setAdapter(new AdapterHorizontalItem(this, strArrayAssetLogo));
        hListLogo.setOnItemClickListener((parent, view, position, id) -> {
            if (pSortView == null) return;
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            if (position == 0) {
                loadLogoFromPhone();
            } else {
                Picasso.with(m_context)
                        .load("file:///android_asset/" + strArrayAssetLogo[position])
                        .placeholder(R.drawable.loading)
                        .into(hold(new com.squareup.picasso.Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                pSortView.loadImages(m_context, bitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                Log.d("TAG", "FAILED");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                Log.d("TAG", "Prepare Load");
                            }
                        }));
            }

        });

        // Unlike symbols and logos, every line position, including 0, loads its asset; there is no
        // gallery entry here.
        strArrayAssetLines = loadImagesFromAssets("lines");
        hListLines.setAdapter(new AdapterHorizontalItem(this, strArrayAssetLines));
        hListLines.setOnItemClickListener((parent, view, position, id) -> {
            if (pSortView == null) return;
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            Picasso.with(m_context)
                    .load("file:///android_asset/" + strArrayAssetLines[position])
                    .placeholder(R.drawable.loading)
                    .into(hold(new com.squareup.picasso.Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            pSortView.loadImages(m_context, bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }
                    }));
        });

        btn_addText.setOnClickListener(view -> addNewText());

        // Every text box and sticker is deselected first, so no frames or edit buttons end up in
        // the saved image.
        action_save_list.setOnClickListener(view -> {
            //Deselects all image items before crop and save
            updateView(mainLayoutTextWrapper, null, stickerLayout, null, null, null, null, null);
            pSortView.deseletAllImages();
            actionSaveImage();
        });

        /*right toolbox*/
        add_new_picture.setOnClickListener(view -> {
            // Toggles the background strip together with the brightness panel; opening it closes
            // the symbol, line and logo strips and their panels, so only one strip shows at a
            // time.
            if (hListBackground.getVisibility() == View.VISIBLE) {
                hListBackground.setVisibility(View.GONE);
                brightness_toolbox.setVisibility(View.GONE);
            } else {
                hListSymbols.setVisibility(View.GONE);
                symbols_toolbox.setVisibility(View.GONE);

                hListLines.setVisibility(View.GONE);
                lines_toolbox.setVisibility(View.GONE);

                hListLogo.setVisibility(View.GONE);
                logo_toolbox.setVisibility(View.GONE);

                hListBackground.setVisibility(View.VISIBLE);
                brightness_toolbox.setVisibility(View.VISIBLE);
            }
        });

        // Opens the symbol strip and panel and closes the others, or closes them when the strip is
        // already showing; opening also clears the sticker selection in pSortView.
        add_symbols.setOnClickListener(view -> {
            if (hListSymbols.getVisibility() == View.VISIBLE) {
                symbols_toolbox.setVisibility(View.GONE);
                hListSymbols.setVisibility(View.GONE);

            } else {
                lines_toolbox.setVisibility(View.GONE);
                brightness_toolbox.setVisibility(View.GONE);

                logo_toolbox.setVisibility(View.GONE);
                hListBackground.setVisibility(View.GONE);
                hListLogo.setVisibility(View.GONE);

                hListLines.setVisibility(View.GONE);
                hListSymbols.setVisibility(View.VISIBLE);
                symbols_toolbox.setVisibility(View.VISIBLE);
                pSortView.deseletAllImages();
            }
        });

        // The symbol, logo and line remove buttons all call the same pSortView methods, so each
        // removes any selected sticker, or all of them, whatever strip it was added from.
        removeSymbol.setOnClickListener(view -> pSortView.removeSelectedImage());

        removeAllSymbols.setOnClickListener(view -> pSortView.removeAllImages());

        action_logo.setOnClickListener(view -> {
            if (hListLogo.getVisibility() == View.VISIBLE) {
                logo_toolbox.setVisibility(View.GONE);
                hListLogo.setVisibility(View.GONE);
            } else {
                lines_toolbox.setVisibility(View.GONE);
                brightness_toolbox.setVisibility(View.GONE);

                symbols_toolbox.setVisibility(View.GONE);
                hListBackground.setVisibility(View.GONE);
                hListSymbols.setVisibility(View.GONE);

                hListLines.setVisibility(View.GONE);
                hListLogo.setVisibility(View.VISIBLE);
                logo_toolbox.setVisibility(View.VISIBLE);
                pSortView.deseletAllImages();
            }
        });

        removeLogo.setOnClickListener(view -> pSortView.removeSelectedImage());

        removeAllLogo.setOnClickListener(view -> pSortView.removeAllImages());

        action_lines.setOnClickListener(view -> {
            if (hListLines.getVisibility() == View.VISIBLE) {
                lines_toolbox.setVisibility(View.GONE);
                hListLines.setVisibility(View.GONE);
            } else {
                hListBackground.setVisibility(View.GONE);
                hListSymbols.setVisibility(View.GONE);
                hListLogo.setVisibility(View.GONE);

                brightness_toolbox.setVisibility(View.GONE);
                symbols_toolbox.setVisibility(View.GONE);
                logo_toolbox.setVisibility(View.GONE);
                hListLines.setVisibility(View.VISIBLE);
                lines_toolbox.setVisibility(View.VISIBLE);
                pSortView.deseletAllImages();
            }
        });

        removeLine.setOnClickListener(view -> pSortView.removeSelectedImage());

        removeAllLine.setOnClickListener(view -> pSortView.removeAllImages());

        // Switches from the sticker tools to the text toolbox: the text list appears and the
        // second toolbox and sticker panel hide.
        turn_on_text.setOnClickListener(view -> {
            showToolBox();
            hideToolBox_2();
            hide_sticker_main();
        });

        action_back.setOnClickListener(view -> onBackPressed());

        // Brightness runs 0 to 200 from the neutral 100; blur 0 to 40 and pixel 0 to 70 start at
        // 1. Setting these before the listeners are attached means no filter load runs yet.
        verticalSeekBar.setProgress(100);
        verticalSeekBar.setMaximum(200);
        verticalSeekBar.setKeyProgressIncrement(1);
        imgView.setColorFilter(setBrightness(100));
        verticalSeekBarBlur.setProgress(1);
        verticalSeekBarBlur.setMaximum(40);
        verticalSeekBarBlur.setKeyProgressIncrement(1);
        verticalSeekBarPixel.setProgress(1);
        verticalSeekBarPixel.setMaximum(70);
        verticalSeekBarPixel.setKeyProgressIncrement(1);

        // The selected resource is decoded and blurred with radius 1 at startup; when the decode
        // yields no bitmap, blur returns null and imgView is left without an image.
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), m_global.getSelected_img_id());
        Bitmap blurredBitmap = blur(originalBitmap, blur);
        imgView.setImageBitmap(blurredBitmap);

        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the last value from onProgressChanged again when the finger lifts.
                imgView.setColorFilter(setBrightness(brightness));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                brightness = progress;
                imgView.setColorFilter(setBrightness(brightness));
            }
        });
        verticalSeekBarBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                new_blur = seekBar.getProgress();
                if (new_blur == 0) {
                    new_blur = 1;
                }

                if (picturePath != null) {
                    setBlur(new_blur, "file://" + picturePath, 0);
                } else {
                    setBlur(new_blur, null, m_global.getSelected_img_id());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Every progress step starts a new Picasso load of the original picture with the
                // new radius; onStopTrackingTouch then requests the final value once more.
                new_blur = progress;
                if (new_blur == 0) {
                    new_blur = 1;
                }

                if (picturePath != null) {
                    setBlur(new_blur, "file://" + picturePath, 0);
                } else {
                    setBlur(new_blur, null, m_global.getSelected_img_id());
                }

            }
        });


        verticalSeekBarPixel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Same scheme as blur: 0 becomes 1, and the source is the picked file when there
                // is one, otherwise the resource id.
                pixel = seekBar.getProgress();
                if (pixel == 0) {
                    pixel = 1;
                }

                if (picturePath != null) {
                    setPixel(pixel, "file://" + picturePath, 0);
                } else {
                    setPixel(pixel, null, m_global.getSelected_img_id());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                pixel = progress;
                if (pixel == 0) {
                    pixel = 1;
                }

                if (picturePath != null) {
                    setPixel(pixel, "file://" + picturePath, 0);
                } else {
                    setPixel(pixel, null, m_global.getSelected_img_id());
                }

            }
        });

        /*left toolbox*/

        btn_home.setOnClickListener(view -> {
            homeBuilderBack.show();
        });


        reset.setOnClickListener(view -> {
            // Reset removes every text box and reloads the unedited picture, from the resource
            // when it came from the fragment and from picturePath otherwise. It clears the
            // modified flag, so the next text action captures the picture again first.
            if (m_global.getSelectedPictureFromFragment()) {
                actionDeleteAllTexts();
                Glide.with(m_context)
                        .load(m_global.getSelected_img_id())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.loading)
                        .into(imgView);

                m_global.setIsSelectedPictureModified(false);
            } else {
                actionDeleteAllTexts();
                Glide.with(m_context).load(picturePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
                m_global.setIsSelectedPictureModified(false);
            }
        });

        // The layout params kept for discardImage, read here before any later change.
        savedParam = mainLayout.getLayoutParams();
        m_context = this;

        // At this point dialogClickListenerHome is not assigned yet, so this builder holds no
        // listener; it is replaced by the second build below.
        homeBuilderBack = new AlertDialog.Builder(m_context);
        homeBuilderBack.setMessage("Are you sure you want to go to home page? Any unsaved changes will be lost.")
                .setNegativeButton("No", dialogClickListenerHome)
                .setPositiveButton("Yes", dialogClickListenerHome);
        // Confirming clears the global picture and landscape flags and opens
        // SelectPictureActivity, closing this screen.
        dialogClickListenerBack = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    m_global.setSelectedPictureFromFragment(false);
                    m_global.setIsSelectedPictureModified(false);
                    m_global.setSelectedModeLandscape(false);
                    Intent BackIntent = new Intent(getApplicationContext(), SelectPictureActivity.class);

                    startActivity(BackIntent);
                    finish();
                    break;
            }
        };

        // Confirming clears the same global flags and returns to StartActivity, closing this
        // screen.
        dialogClickListenerHome = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    m_global.setSelectedPictureFromFragment(false);
                    m_global.setIsSelectedPictureModified(false);
                    m_global.setSelectedModeLandscape(false);
                    Intent HomeIntent = new Intent(getApplicationContext(), StartActivity.class);
                    startActivity(HomeIntent);
                    finish();
                    break;
            }
        };


        // Built again now that dialogClickListenerHome exists; a builder keeps the listener
        // reference passed to it, so only this build carries the home action.
        homeBuilderBack = new AlertDialog.Builder(m_context);
        homeBuilderBack.setMessage("Are you sure you want to go to home page? Any unsaved changes will be lost.")
                .setNegativeButton("No", dialogClickListenerHome)
                .setPositiveButton("Yes", dialogClickListenerHome);
        dialogClickListenerBack = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    m_global.setSelectedPictureFromFragment(false);
                    m_global.setIsSelectedPictureModified(false);
                    m_global.setSelectedModeLandscape(false);
                    Intent BackIntent = new Intent(getApplicationContext(), SelectPictureActivity.class);
                    startActivity(BackIntent);
                    finish();
                    break;
            }
        };
        // Takes dialogClickListenerBack as it stands here, which is the listener assigned just
        // above that opens SelectPictureActivity on yes.
        yesNoBuilderBack = new AlertDialog.Builder(m_context);
        yesNoBuilderBack.setMessage("Are you sure you want to quit? Any unsaved changes will be lost.")
                .setNegativeButton("No", dialogClickListenerBack)
                .setPositiveButton("Yes", dialogClickListenerBack);
        dialogClickListenerBack = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the framework to rebuild the options menu each time the screen comes back.
        invalidateOptionsMenu();
    }

    private void setBlur(int new_blur, String bg_image_path, int bg_image_resources) {
        // The blur always starts from the original file or resource, not from what imgView shows,
        // so blur and pixel results replace each other instead of adding up. The brightness color
        // filter stays on imgView because only the bitmap changes.
        if (bg_image_path != null) {
            Picasso.with(m_context).load(bg_image_path).transform(new BlurTransformation(m_context, new_blur))
                    .placeholder(R.drawable.loading)
                    .into(hold(new com.squareup.picasso.Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The result is stretched to mainLayout's current size without keeping
                            // its aspect ratio; createScaledBitmap needs both sizes above zero, so
                            // mainLayout must already be laid out.
                            int width = mainLayout.getWidth();
                            int height = mainLayout.getHeight();
                            imgView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }
                    }));
        } else {
            Picasso.with(m_context).load(bg_image_resources).transform(new BlurTransformation(m_context, new_blur))
                    .placeholder(R.drawable.loading)
                    .into(hold(new com.squareup.picasso.Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            int width = mainLayout.getWidth();
                            int height = mainLayout.getHeight();
                            imgView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }
                    }));

        }
    }

    private void setPixel(int new_pixel, String bg_image_path, int bg_image_resources) {
        // Works like setBlur with a pixelation transformation: the original source is reloaded,
        // pixelated by new_pixel, and stretched to mainLayout's size.
        if (bg_image_path != null) {
            Picasso.with(m_context).load(bg_image_path).transform(new PixelationFilterTransformation(m_context, new_pixel))
                    .placeholder(R.drawable.loading)
                    .into(hold(new com.squareup.picasso.Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            int width = mainLayout.getWidth();
                            int height = mainLayout.getHeight();
                            imgView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }
                    }));
        } else {
            Picasso.with(m_context).load(bg_image_resources).transform(new PixelationFilterTransformation(m_context, new_pixel))
                    .placeholder(R.drawable.loading)
                    .into(hold(new com.squareup.picasso.Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            int width = mainLayout.getWidth();
                            int height = mainLayout.getHeight();
                            imgView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }
                    }));
        }
    }

    /*Reloads the picture once the layout has been redrawn after a configuration change
     * such as an orientation change*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener waits for the next layout pass so the new size is known, then removes
        // itself at the end, so the reload runs once per configuration change.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")

            @Override
            public void onGlobalLayout() {
                Log.v("TAG", String.format("new width=%d; new height=%d", mainLayout.getWidth(), mainLayout.getHeight()));
                // The same two requests as in landscape start: a fitted load that only resizes
                // mainLayout, then a cropped bitmap that is put into imgView.
                Glide.with(m_context)
                        .load(picturePath)
                        .fitCenter()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                mainLayout.setLayoutParams(param2);
                                mainLayout.requestLayout();
                                return true;
                            }

                        })
                        .placeholder(R.drawable.loading)
                        .into(imgView);
                Glide.with(m_context).load(picturePath).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                int Width = resource.getWidth();
                                int Height = resource.getHeight();
                                Bitmap finaLBitmap;
                                // Same centred crop as in onCreate: narrower than 1.8 : 1 keeps
                                // width * 0.5556 rows, otherwise height * 1.8 columns, centred by
                                // half the difference.
                                if (Width < Height * 1.8f) {
                                    // Limit the Height to match 16:9 ratio
                                    int newHeight = (int) (Width * 0.5556f);
                                    int cropHeight = (Height - newHeight) / 2;
                                    finaLBitmap = Bitmap.createBitmap(Width, newHeight, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(finaLBitmap);
                                    canvas.drawBitmap(resource, 0, -cropHeight, null);
                                } else {
                                    // Limit the Width to match 16:9 ratio
                                    int newWidth = (int) (Height * 1.8f);
                                    int cropWidth = (Width - newWidth) / 2;
                                    finaLBitmap = Bitmap.createBitmap(newWidth, Height, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(finaLBitmap);
                                    canvas.drawBitmap(resource, -cropWidth, 0, null);
                                }
                                imgView.setImageBitmap(finaLBitmap);
                                Width = finaLBitmap.getWidth();
                            }
                        });

                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected int getResourceLayout() {
        // The layout the base activity inflates for this screen; the view ids used throughout come
        // from it.
        return R.layout.dp_activity_main;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Builds what the rest of the screen relies on: the toolbox list, the item and picture
        // click listeners, the fade animations, the close dialog used by discardImage, and the
        // progress dialog used by drawTextOnBitmap.
        setSupportActionBar(toolbar);
        setUpToolBox();
        setUpClickListener();
        initAnimation();
        initCloseView();
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.process_image));

    }

    private void setUpToolBox() {
        // A vertical list of fixed size, filled by MenuToolBoxAdapter; actionMenuToolBox reads a
        // tapped item's position as the action index.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listToolbox.setHasFixedSize(true);
        listToolbox.setLayoutManager(linearLayoutManager);
        listToolbox.setVerticalScrollBarEnabled(true);
        MenuToolBoxAdapter menuToolBoxAdapter = new MenuToolBoxAdapter(this);
        listToolbox.setAdapter(menuToolBoxAdapter);
    }

    private void setUpClickListener() {

        listToolbox.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {

            actionMenuToolBox(position);
        }));

        // A tap on the picture returns to the sticker tools and deselects every text box.
        mainLayout.setOnClickListener(v -> {
            hideToolBox();
            showToolBox_2();
            show_sticker_main();
            updateView(mainLayoutTextWrapper, null, stickerLayout, null, null, null, null, null);
        });

    }

    private void loadImageFromCamera() {
        // The camera writes to one fixed temp file under the result folder; the folder is created
        // first, and onActivityResult later looks for that same file name.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photo = new File(android.os.Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera));
        if (!photo.exists())
            photo.mkdirs();

        File destination = new File(android.os.Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera) + "/" + getResources().getString(R.string.result_photo_dir_camera_temp));

        cameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final String packageName = m_context.getApplicationContext().getPackageName();
        // From Android N on, a file URI handed to another app throws FileUriExposedException, so a
        // FileProvider URI is used; its authority, package name plus ".provider", must match the
        // provider declared for the app.
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, packageName + ".provider", destination) : Uri.fromFile(destination);

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);

    }

    private void loadImageFromPhone() {
        // Loading a new background changes the picture, so any rendered file is stale.
        tmpUri = null;

        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    private void loadLogoFromPhone() {
        tmpUri = null;

        // Uses REQUEST_CODE_GALLERY_TWO so the result is added as a sticker instead of replacing
        // the background.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_GALLERY_TWO);
    }

    private void addNewText() {
        // Each text box gets its own properties bundle; the new item is added to the wrapper,
        // selected through updateView, and the text toolbox is shown in place of the sticker
        // tools.
        bundleProperties = new Bundle();
        final RelativeLayout layoutEditText = (RelativeLayout) View.inflate(this, R.layout.dp_item_textview_preview, null);

        final TextViewCustom textView = layoutEditText.findViewById(R.id.textSet);
        ImageButton fab_edit = layoutEditText.findViewById(R.id.fab_edit);
        ImageButton close = layoutEditText.findViewById(R.id.fab_delete);
        DragRelativeLayout drag_Layout = layoutEditText.findViewById(R.id.backgroundFrameText);
        drag_Layout.setBackground(getResources().getDrawable(R.drawable.layout_frame_box));

        mainLayoutTextWrapper.addView(layoutEditText);

        // The cast needs the wrapper's parent to be a RelativeLayout. Aligning all four edges to
        // mainLayout makes text positions match the picture, so both line up when rendered.
        RelativeLayout.LayoutParams param_new_layout = (RelativeLayout.LayoutParams) mainLayoutTextWrapper.getLayoutParams();
        param_new_layout.addRule(RelativeLayout.ALIGN_TOP, mainLayout.getId());
        param_new_layout.addRule(RelativeLayout.ALIGN_LEFT, mainLayout.getId());
        param_new_layout.addRule(RelativeLayout.ALIGN_RIGHT, mainLayout.getId());
        param_new_layout.addRule(RelativeLayout.ALIGN_BOTTOM, mainLayout.getId());

        mainLayoutTextWrapper.setLayoutParams(param_new_layout);
        updateView(mainLayoutTextWrapper, layoutEditText, stickerLayout, textView, fab_edit, close, drag_Layout, bundleProperties);
        mainLayoutTextWrapper.requestLayout();
        showToolBox();
        hideToolBox_2();
        hide_sticker_main();

        layoutEditText.setOnTouchListener((view, event) -> {
            // Every touch event reselects this box and passes its stored bundle on, so the box
            // being dragged is always the one the toolbox acts on.
            bundleProperties = drag_Layout.getBundleLayout();
            updateView(mainLayoutTextWrapper, layoutEditText, stickerLayout, textView, fab_edit, close, drag_Layout, drag_Layout.getBundleLayout());
            if (drag_Layout.getBundleLayout() == null)
                temporaryLayout.setBundleLayout(drag_Layout.getBundleLayout());
            // The offset keeps the grab point under the finger: a view at x 200 touched at raw x
            // 350 gives X = -150, and a move to raw x 400 puts the view at 250.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    X = (int) (view.getX() - event.getRawX());
                    Y = (int) (view.getY() - event.getRawY());
                    showToolBox();
                    hideToolBox_2();
                    hide_sticker_main();
                    break;
                case MotionEvent.ACTION_UP:
                    showToolBox();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving text changes the picture, so any rendered file is stale.
                    tmpUri = null;
                    view.setX(event.getRawX() + X);
                    view.setY(event.getRawY() + Y);
                    break;
                default:
                    break;
            }
            // Returning true claims the gesture, so this view keeps receiving the MOVE and UP
            // events that follow the DOWN.
            return true;
        });

    }

    private void updateView(RelativeLayout mainLayoutTextWrapper, RelativeLayout layoutEditText, RelativeLayout stickerLayout, TextViewCustom textView, ImageButton fab_edit, ImageButton fab_delete, DragRelativeLayout dragRelativeLayout, Bundle bundle) {

        // Walks every text item in the wrapper. With layoutEditText set, that item is selected and
        // all others lose their frame and buttons; with it null, every item is deselected and the
        // selection fields are cleared.
        for (int i = 0; i < mainLayoutTextWrapper.getChildCount(); i++) {

            View child = mainLayoutTextWrapper.getChildAt(i);

            ImageButton fabEdit = child.findViewById(R.id.fab_edit);
            ImageButton fabDelete = child.findViewById(R.id.fab_delete);
            DragRelativeLayout layout = child.findViewById(R.id.backgroundFrameText);
            // Children that lack the edit button, delete button or drag frame are skipped.
            if (fabEdit != null && fabDelete != null && layout != null) {
                if (layoutEditText != null) {
                    if (child == layoutEditText) {
                        child.setSelected(true);
                        // Handing the frame its own layout params changes nothing except that a
                        // new layout is requested.
                        dragRelativeLayout.setLayoutParams(dragRelativeLayout.getLayoutParams());
                        fab_edit.setVisibility(View.VISIBLE);
                        fab_delete.setVisibility(View.VISIBLE);
                        dragRelativeLayout.setBackground(getResources().getDrawable(R.drawable.layout_frame_box));
                        addTextSample = textView.getText().toString();
                        temporaryText = textView;
                        temporaryLayout = dragRelativeLayout;
                        selectedLayoutTemp = layoutEditText;
                        // An existing bundle is kept; the one passed in is stored only when the
                        // frame has none yet.
                        if (temporaryLayout.getBundleLayout() == null)
                            temporaryLayout.setBundleLayout(bundle);
                        // The buttons are rebound on each selection, so they always act on the
                        // item selected last.
                        fab_edit.setOnClickListener(v -> editText());
                        fab_delete.setOnClickListener(v -> deleteText(layoutEditText));
                    } else {
                        child.setSelected(false);
                        fabEdit.setVisibility(View.INVISIBLE);
                        fabDelete.setVisibility(View.INVISIBLE);
                        layout.setBackground(getResources().getDrawable(R.drawable.layout_frame_transparent));
                    }
                } else {
                    // The deselect branch clears the shared selection, so the toolbox actions that
                    // check temporaryText show a toast until a box is tapped again.
                    addTextSample = null;
                    temporaryText = null;
                    temporaryLayout = null;
                    child.setSelected(false);
                    fabEdit.setVisibility(View.INVISIBLE);
                    fabDelete.setVisibility(View.INVISIBLE);
                    layout.setBackground(getResources().getDrawable(R.drawable.layout_frame_transparent));
                }
            }
        }
    }

    private void showToolBox() {
        // Acting only when visibility really changes stops the fade from replaying on a list that
        // is already in that state.
        if (listToolbox.getVisibility() == View.INVISIBLE) {
            listToolbox.setVisibility(View.VISIBLE);
            listToolbox.startAnimation(animShow);
        }
    }

    private void hideToolBox() {
        if (listToolbox.getVisibility() == View.VISIBLE) {
            listToolbox.setVisibility(View.INVISIBLE);
            listToolbox.startAnimation(animHide);
        }
    }

    private void deleteText(View layoutEditText) {
        // The item is only hidden and stays a child of the wrapper; actionDeleteAllTexts is what
        // actually removes items.
        temporaryText = null;
        temporaryLayout = null;
        layoutEditText.setVisibility(View.GONE);
    }

    private void showToolBox_2() {
        if (listToolbox_2.getVisibility() == View.INVISIBLE) {
            listToolbox_2.setVisibility(View.VISIBLE);
            listToolbox_2.startAnimation(animShow);
        }
    }

    private void hideToolBox_2() {
        if (listToolbox_2.getVisibility() == View.VISIBLE) {
            listToolbox_2.setVisibility(View.INVISIBLE);
            listToolbox_2.startAnimation(animHide);
        }
    }

    private void hide_sticker_main() {
        // The sticker panel uses GONE, not INVISIBLE, so show_sticker_main checks for GONE.
        if (stickerMainLayout.getVisibility() == View.VISIBLE) {
            stickerMainLayout.setVisibility(View.GONE);
            stickerMainLayout.startAnimation(animHide);
        }
    }

    private void show_sticker_main() {
        if (stickerMainLayout.getVisibility() == View.GONE) {
            stickerMainLayout.setVisibility(View.VISIBLE);
            stickerMainLayout.startAnimation(animShow);
        }
    }

    private void editText() {
        // Once the picture is marked modified, the edit page opens at once; otherwise the picture
        // is captured first and StoreCroppedFreehandImage opens the page when isEdit is true.
        if (m_global.getIsSelectedPictureModified()) {
            MenuIntentFuction.goPage(this, "Add Text", picturePath, StaticClass.RES_PAGE_STATUS_EDIT, temporaryText.getText().toString(), temporaryLayout.getBundleLayout());
        } else {
            isEdit = true;
            prepareForTextAction();
        }
    }

    private void actionMenuToolBox(int position) {
        // Once the picture is marked modified, the action runs at once. Position 0 returns to the
        // sticker tools, 1 adds a text box, and 2 to 7 open the style pages, which need a selected
        // text box.
        if (m_global.getIsSelectedPictureModified()) {

            tmpUri = null;
            switch (position) {
                case 0:
                    hideToolBox();
                    showToolBox_2();
                    show_sticker_main();
                    updateView(mainLayoutTextWrapper, null, stickerLayout, null, null, null, null, null);
                    break;
                case 1:
                    addNewText();
                    break;
                case 2:
                    if (temporaryText != null) {
                        actionMenu("Font", StaticClass.RES_PAGE_STATUS_FONT);
                    } else {
                        Toast.makeText(this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    if (temporaryText != null) {
                        actionMenu("Adjust", StaticClass.RES_PAGE_STATUS_ADJUST);
                    } else {
                        Toast.makeText(this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    if (temporaryText != null) {
                        actionMenu("Text Correction", StaticClass.RES_PAGE_STATUS_TEXT_CORRECTION);
                    } else {
                        Toast.makeText(this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5:
                    if (temporaryText != null) {

                        actionMenu("Color", StaticClass.RES_PAGE_STATUS_COLOR);
                    } else {
                        Toast.makeText(this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    if (temporaryText != null) {
                        actionMenu("Shadow", StaticClass.RES_PAGE_STATUS_SHADOW);
                    } else {
                        Toast.makeText(this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:
                    if (temporaryText != null) {
                        actionMenu("Stroke", StaticClass.RES_PAGE_STATUS_STROKE);
                    } else {
                        Toast.makeText(this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        } else {

            // Before the first capture, positions 0 and 1 run at once; any other position is
            // stored and runs after StoreCroppedFreehandImage has saved the picture.
            isEdit = false;
            textActionPosition = position;
            if (position == 0) {
                hideToolBox();
                showToolBox_2();
                show_sticker_main();
            } else if (position == 1) {
                addNewText();
            } else
                prepareForTextAction();
        }
    }

    private void actionMenu(String titleFunction, int id) {
        // Needs both temporaryText and temporaryLayout set; the page receives the current text and
        // the box's properties bundle, and its result comes back through onActivityResult under
        // the same id.
        MenuIntentFuction.goPage(this, titleFunction, picturePath, id, temporaryText.getText().toString(), temporaryLayout.getBundleLayout());
    }

    private void actionGallery() {
        Intent BackIntent = new Intent(this, GalleryActivity.class);
        startActivity(BackIntent);
        finish();
    }

    private void actionDeleteAllTexts() {
        if (mainLayoutTextWrapper != null && mainLayoutTextWrapper.getChildCount() > 0) {

            try {
                // Removing from the last index down keeps the remaining indexes valid: with three
                // items, 2, 1 and 0 are removed in turn.
                for (int index = (mainLayoutTextWrapper.getChildCount() - 1); index >= 0; index--) {
                    mainLayoutTextWrapper.removeView(mainLayoutTextWrapper.getChildAt(index));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void actionSaveImage() {
        // With a rendered file, that file is copied to the public folder; without one, rendering
        // starts, and RenderImageFile calls this method again when it finishes.
        if (tmpUri != null) {
            String fileExt = "jpg";
            // Reads the same preference as RenderImageFile, so the copied name ends in the
            // extension the file was written with, for example prefix_2020-01-31 14-05-09.jpg in
            // the date pattern used here.
            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("pref_image_compress", "JPEG").equals("PNG"))
                fileExt = "png";

            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
            String filename = getString(R.string.result_photo_prefix) + "_" + dateFormat.format(date) + "." + fileExt;

            // A failed copy shows the writing error and stops, keeping the user on the editor.
            if (!StaticClass.copyFile(tmpUri.getPath(), Environment.getExternalStorageDirectory() + "/Create Your Business Card/", filename)) {
                showAlert(R.string.warning, getResources().getString(R.string.error_writing));
                return;
            }
            Snackbar.make(getWindow().getDecorView(), getString(R.string.success_saving_photo, filename), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

            // Scanning makes the saved file show up in the media store and in gallery apps.
            scanFile(android.os.Environment.getExternalStorageDirectory() + "/Create Your Business Card/" + filename);

            // Intent extras keep one value per key, so GalleryActivity receives "selected_image"
            // under "activity".
            Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
            intent.putExtra("activity", "gallery");
            intent.putExtra("activity", "selected_image");
            startActivity(intent);
            finish();
        } else {
            /** Manual render **/
            statusRender = "save";
            // statusRender set to "save" makes the render task call actionSaveImage once more when
            // it is done.
            drawTextOnBitmap();
        }
    }

    private void scanFile(String path) {

        // The callback only logs the scanned path and the content URI it was given.
        MediaScannerConnection.scanFile(this,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    private boolean StartActivity(Intent tIntent) {
        // Returns false instead of crashing when no app can handle the intent.
        try {
            startActivity(tIntent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    private void initAnimation() {
        animShow = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animHide = AnimationUtils.loadAnimation(this, R.anim.fade_out);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // The old picture, selection and layout size are cleared before the photo loads.
            discardImage();

            File folder = new File(android.os.Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera));
            // listFiles returns null when the folder does not exist. The loop swaps the folder for
            // the temp photo file when it is found; if not, there is no photo to load.
            File[] files = folder.listFiles();
            for (File fCamera : files != null ? files : new File[0]) {
                if (fCamera.getName().equals(getResources().getString(R.string.result_photo_dir_camera_temp))) {
                    folder = fCamera;
                    break;
                }
            }
            // Still a folder here means the temp photo was not found.
            if (!folder.isFile()) {
                Toast.makeText(this, R.string.general_error, Toast.LENGTH_SHORT).show();
                return;
            }

            scanFile(folder.getAbsolutePath());
            // The temp photo's media store row is deleted so it does not appear as a gallery item;
            // single quotes in the temp file name are doubled for the SQL string.
            m_context.getContentResolver().delete(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "='file://" + android.os.Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera) + "/" + getResources().getString(R.string.result_photo_dir_camera_temp).replaceAll("'", "''") + "'"
                    , null);
            picturePath = folder.getAbsolutePath();

            // Same swap as in onCreate: a new wrap-content ImageView replaces imgView, then a
            // fitted load resizes mainLayout and a cropped bitmap is shown.
            ImageView imageview = new ImageView(MainActivity.this);

            LinearLayout.LayoutParams layout_selected_bg = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layout_selected_bg.setMargins(5, 5, 5, 5);

            imageview.setLayoutParams(layout_selected_bg);
            imageview.setAdjustViewBounds(true);

            mainLayout.removeView(imgView);
            imgView = imageview;

            mainLayout.addView(imageview);
            mainLayout.requestLayout();

            if (tempBitmap != null && imgView.getDrawingCache() != null) {
                tempBitmap.recycle();
                imgView.destroyDrawingCache();
                imgView.requestLayout();
                imgView.setImageDrawable(null);
                imgView.requestLayout();
                rotationImage = 0f;
            }
            Glide.with(this)
                    .load(picturePath)
                    .fitCenter()
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                            mainLayout.setLayoutParams(param2);
                            mainLayout.requestLayout();
                            return true;
                        }

                    })
                    .into(imgView);
            Glide.with(m_context).load(picturePath).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int Width = resource.getWidth();
                            int Height = resource.getHeight();
                            Bitmap finaLBitmap;
                            if (Width < Height * 1.8f) {
                                // Limit the Height to match 16:9 ratio
                                int newHeight = (int) (Width * 0.5556f);
                                int cropHeight = (Height - newHeight) / 2;
                                finaLBitmap = Bitmap.createBitmap(Width, newHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(finaLBitmap);
                                canvas.drawBitmap(resource, 0, -cropHeight, null);
                            } else {
                                // Limit the Width to match 16:9 ratio
                                int newWidth = (int) (Height * 1.8f);
                                int cropWidth = (Width - newWidth) / 2;
                                finaLBitmap = Bitmap.createBitmap(newWidth, Height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(finaLBitmap);
                                canvas.drawBitmap(resource, -cropWidth, 0, null);
                            }
                            imgView.setImageBitmap(finaLBitmap);
                            Width = finaLBitmap.getWidth();
                        }
                    });
            imageStatus = false;
        } else if (imageReturnedIntent != null) {
            if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
                //get image URI
                Uri uri = imageReturnedIntent.getData();

                //File
                String[] filePath = {MediaStore.Images.Media.DATA};
                // The picked content URI is turned into a file path through the DATA column; the
                // query must return a row holding that path.
                Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
                cursor.moveToFirst();
                String mediaImage = cursor.getString(cursor.getColumnIndex(filePath[0]));
                cursor.close();
                picturePath = mediaImage;
                // picturePath now points at the picked file, so the blur, pixel and reset actions
                // use it instead of the resource id.
                Glide.with(m_context).load("file://" + picturePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
                imageStatus = false;
            } else if (requestCode == REQUEST_CODE_GALLERY_TWO && resultCode == RESULT_OK) {
                //get image URI
                Uri uri = imageReturnedIntent.getData();

                //File
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
                cursor.moveToFirst();
                String mediaImage = cursor.getString(cursor.getColumnIndex(filePath[0]));
                cursor.close();
                picturePath = mediaImage;

                // Scaled to fit within 250 x 250 while keeping its aspect ratio, so a 1000 x 500
                // picture becomes a 250 x 125 sticker.
                Picasso.with(m_context).load("file://" + picturePath).resize(250, 250).centerInside()
                        .placeholder(R.drawable.loading)
                        .into(hold(new com.squareup.picasso.Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                pSortView.loadImages(m_context, bitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                Log.d("TAG", "FAILED");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                Log.d("TAG", "Prepare Load");
                            }
                        }));
                imageStatus = false;
            } else if (requestCode == StaticClass.RES_PAGE_STATUS_EDIT && resultCode == StaticClass.RES_PAGE_STATUS_EDIT) {
                // The edit page returns the new text as a plain string under "text".
                if (temporaryText != null)
                    temporaryText.setText(imageReturnedIntent.getStringExtra("text"));
            } else if (requestCode == StaticClass.RES_PAGE_STATUS_FONT && resultCode == StaticClass.RES_PAGE_STATUS_FONT) {

                if (temporaryText != null) {
                    Bundle bundle = imageReturnedIntent.getBundleExtra("text");
                    // The font page returns a bundle; "fontstatus" equal to "sdcard" means a file
                    // path, any other value an asset path, and no status leaves the typeface
                    // unchanged while the bundle is still recorded.
                    statusTypeface = bundle.getString("fontpath");
                    if (bundle.getString("fontstatus") != null) {
                        if (bundle.getString("fontstatus").equals("sdcard")) {
                            temporaryText.setTypeface(Typeface.createFromFile(statusTypeface));
                        } else {
                            temporaryText.setTypeface(Typeface.createFromAsset(getAssets(), statusTypeface));

                        }
                    }

                    bundleProperties.putBundle("typeface", bundle);
                }
            } else if (requestCode == StaticClass.RES_PAGE_STATUS_TEXT_CORRECTION && resultCode == StaticClass.RES_PAGE_STATUS_TEXT_CORRECTION) {

                // Gravity and style are applied to the selected text, and the bundle is kept under
                // "text_correction".
                if (temporaryText != null) {
                    bundleTextCorrection = imageReturnedIntent.getBundleExtra("text");
                    bundleProperties.putBundle("text_correction", bundleTextCorrection);
                    int gravity = bundleTextCorrection.getInt("gravity");
                    int style = bundleTextCorrection.getInt("style");

                    temporaryText.setGravity(gravity);
                    // style 4 marks underlined text
                    if (style != 4) {
                        temporaryText.setPaintFlags(temporaryText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                        // A font chosen earlier is reapplied with the new style; a font from
                        // the sd card has an absolute path, one from the assets a relative one.
                        if (statusTypeface != null) {
                            myTypeface = statusTypeface.startsWith("/") ? Typeface.createFromFile(statusTypeface) : Typeface.createFromAsset(getAssets(), statusTypeface);
                            temporaryText.setTypeface(myTypeface, style);
                        } else {
                            temporaryText.setTypeface(null, style);
                        }
                    } else {
                        temporaryText.setPaintFlags(temporaryText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        // Underlined text uses the last loaded font with normal style; a null
                        // typeface here falls back to the default family.
                        temporaryText.setTypeface(myTypeface, Typeface.NORMAL);
                    }

                }
            } else if (requestCode == StaticClass.RES_PAGE_STATUS_COLOR && resultCode == StaticClass.RES_PAGE_STATUS_COLOR) {
                // A border above 0 wins and draws a stroked rectangle as the background; otherwise
                // bg_color -1 means a transparent background and any other value is used as the
                // background color.
                if (temporaryText != null) {
                    bundleTextColor = imageReturnedIntent.getBundleExtra("text");
                    bundleProperties.putBundle("color", bundleTextColor);
                    int color = bundleTextColor.getInt("color");
                    int bg_color = bundleTextColor.getInt("bg_color");
                    int border_color = bundleTextColor.getInt("border_color");
                    float border = bundleTextColor.getFloat("border");
                    if (temporaryText != null) {
                        if (border > 0) {
                            temporaryText.setTextColor(color);
                            colorAndSizeBorderTextView(border_color, border);
                        } else if (bg_color == -1) {
                            temporaryText.setTextColor(color);
                            temporaryText.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            temporaryText.setTextColor(color);
                            temporaryText.setBackgroundColor(bg_color);
                        }
                    }

                }
            } else if (requestCode == StaticClass.RES_PAGE_STATUS_SHADOW && resultCode == StaticClass.RES_PAGE_STATUS_SHADOW) {
                // setShadowLayer takes radius, x offset, y offset and color; a radius of 0 removes
                // the shadow.
                bundleShadow = imageReturnedIntent.getBundleExtra("text");
                bundleProperties.putBundle("shadow", bundleShadow);
                Float posX = bundleShadow.getFloat("posx");
                Float posY = bundleShadow.getFloat("posy");
                Float posradius = bundleShadow.getFloat("posradius");
                Integer color = bundleShadow.getInt("color");
                if (temporaryText != null)
                    temporaryText.setShadowLayer(posradius, posX, posY, color);
            } else if (requestCode == StaticClass.RES_PAGE_STATUS_ADJUST && resultCode == StaticClass.RES_PAGE_STATUS_ADJUST) {
                // The size is applied in sp by setTextSize, and the rotation goes on the whole
                // item, so the frame and buttons turn with the text.
                bundleAdjust = imageReturnedIntent.getBundleExtra("text");
                bundleProperties.putBundle("adjust", bundleAdjust);
                int size = bundleAdjust.getInt("size");
                int rotate = bundleAdjust.getInt("rotate");
                int alpha = bundleAdjust.getInt("alpha");
                if (temporaryText != null) {
                    temporaryText.setTextSize(size);
                    temporaryText.onSetAlpha(alpha);
                    selectedLayoutTemp.setRotation(rotate);
                }
            } else if (requestCode == StaticClass.RES_PAGE_STATUS_STROKE && resultCode == StaticClass.RES_PAGE_STATUS_STROKE) {
                bundleStroke = imageReturnedIntent.getBundleExtra("text");
                bundleProperties.putBundle("stroke", bundleStroke);
                int color = bundleStroke.getInt("color");
                int stroke = bundleStroke.getInt("stroke");
                if (temporaryText != null) {
                    temporaryText.setOutlineColor(color);
                    temporaryText.setOutlineSize(stroke);
                }

            } else if (requestCode == StaticClass.RES_PAGE_STATUS_ROTATE_IMAGE && resultCode == StaticClass.RES_PAGE_STATUS_ROTATE_IMAGE) {
                // ROTATE IMAGE
                if (imgView.getDrawable() != null) {
                    // The drawing cache of what imgView shows now is the source both setRotated
                    // calls use.
                    imgView.buildDrawingCache();
                    tempBitmap = imgView.getDrawingCache();

                    if (rotationImage == 360f) {
                        rotationImage = imageReturnedIntent.getFloatExtra("text", 0);
                        bundleProperties.putBundle("rotate", bundleStroke);
                    } else {
                        // Both calls rotate the same cached bitmap, so only the second one, by the
                        // returned angle, stays on screen; rotationImage then stores 360 minus
                        // that angle.
                        Float rotation = 360f - (imageReturnedIntent.getFloatExtra("text", 0));
                        setRotated(rotation);
                        rotationImage = imageReturnedIntent.getFloatExtra("text", 0);
                        setRotated(rotationImage);
                        rotationImage = rotation;
                    }
                }
            }

            // After any result the collected properties are stored on the selected frame, so
            // reopening a page shows the current values.
            if ((temporaryLayout != null) && (bundleProperties != null) && (!bundleProperties.isEmpty())) {
                temporaryLayout.setBundleLayout(bundleProperties);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks before quitting, through the dialog built in onCreate.
        yesNoBuilderBack.show();
    }

    private void setRotated(Float rotated) {
        // Rotates the cached bitmap into a new one with filtering; 90 degrees turns a 400 x 300
        // bitmap into 300 x 400.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotated);
        Bitmap rotatedBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
        imgView.setImageBitmap(rotatedBitmap);
    }


    /**
     * Combines the picture with the stickers and starts rendering the final image with the texts.
     */
    @SuppressWarnings("deprecation")
    protected void drawTextOnBitmap() {

        try {
            // Showing the dialog can throw when the window is not in a state to show it, and the
            // render goes on without it then.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (RuntimeException e) {
        }


        // Without mounted external storage nothing can be written, so the user sees the writing
        // error instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // Unless mainLayout is one of the wrapper's children, every text item takes the
                // deselect branch and loses its frame and buttons before the capture, while
                // temporaryText and temporaryLayout stay set.
                updateView(mainLayoutTextWrapper, mainLayout, stickerLayout, null, null, null, null, null);
                imgView.buildDrawingCache();
                // The main picture layout and the sticker layer are captured into one bitmap;
                // RenderImageFile then lays the text wrapper on top of it.
                tempBitmap = combineImages(R.id.dp_main_layout, R.id.photoSorterView);
                new RenderImageFile().execute();
            } catch (Exception e) {
                progressDialog.dismiss();
                showAlert(R.string.general_error, getResources().getString(R.string.error_processing));
            }
        } else {
            progressDialog.dismiss();
            showAlert(R.string.warning, getResources().getString(R.string.error_writing));
        }
    }

    private void showAlert(int titleResID, String message) {
        // A title id of 0 or below and a null message are left out; the OK button only closes the
        // dialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        if (titleResID > 0) builder.setTitle(titleResID);
        if (message != null) builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Renders the combined picture with the text overlay into a temporary file.
     */
    public class RenderImageFile extends AsyncTask<String, Void, Uri> {
        /**
         * Filled in onPreExecute and doInBackground; onPostExecute hands the written file's URI to
         * actionSaveImage through tmpUri.
         */
        String imagePath;
        String extension;
        Bitmap.CompressFormat format;
        File saveFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The format follows the same preference actionSaveImage reads, so the temp file and
            // the copied name agree.
            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("pref_image_compress", "JPEG").equals("PNG")) {
                extension = "png";
                format = Bitmap.CompressFormat.PNG;
            } else {
                extension = "jpg";
                format = Bitmap.CompressFormat.JPEG;
            }

        }

        @Override
        protected Uri doInBackground(String... params) {

            try {
                // The temp folder is created when missing; the single Temp file in it is
                // overwritten by each render.
                File directory = new File(android.os.Environment.getExternalStorageDirectory() + "/Create Your Business Card/.temp/");
                if (!directory.exists() && !directory.mkdirs()) {
                    throw new Exception(getString(R.string.failed_to_create_directory) + " " + directory.getPath());
                }

                imagePath = directory.getPath() + "/Temp." + extension;
                saveFile = new File(imagePath);
            } catch (Exception ex) {
                Log.e("exFile", ex.toString());
                return null;
            }

            boolean bSuccess = false;
            try {
                // Size preference: "large", the default, writes 5 times the capture, "original"
                // the same size, "small" half, and "medium" passes 0 x 0 to ImageUtil. A 800 x 450
                // capture gives 4000 x 2250 when large and 400 x 225 when small.
                switch (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("pref_image_size", "large")) {
                    case "original":
                        bSuccess = ImageUtil.saveToFile(StaticClass.overlay(tempBitmap, StaticClass.viewToBitmap(mainLayoutTextWrapper)), saveFile, format, tempBitmap.getWidth(), tempBitmap.getHeight());
                        break;
                    case "small":
                        bSuccess = ImageUtil.saveToFile(StaticClass.overlay(tempBitmap, StaticClass.viewToBitmap(mainLayoutTextWrapper)), saveFile, format, tempBitmap.getWidth() / 2, tempBitmap.getHeight() / 2);
                        break;
                    case "medium":
                        bSuccess = ImageUtil.saveToFile(StaticClass.overlay(tempBitmap, StaticClass.viewToBitmap(mainLayoutTextWrapper)), saveFile, format, 0, 0);
                        break;
                    default:
                        bSuccess = ImageUtil.saveToFile(StaticClass.overlay(tempBitmap, StaticClass.viewToBitmap(mainLayoutTextWrapper)), saveFile, format, tempBitmap.getWidth() * 5, tempBitmap.getHeight() * 5);
                        break;
                }

                StaticClass.viewToBitmap(stickerLayout).recycle();
                StaticClass.viewToBitmap(mainLayout).recycle();
                StaticClass.viewToBitmap(mainLayoutTextWrapper).recycle();

                // A failed write returns null, and onPostExecute then shows the processing error.
                if (bSuccess) return Uri.fromFile(saveFile);
                else return null;
            } catch (Exception ex) {
                Log.w("ExternalStorage", "Error writing " + saveFile, ex);
                // dialogs can only be shown from the UI thread
                runOnUiThread(() -> showAlert(R.string.warning, getResources().getString(R.string.error_writing)));
            }

            return null;

        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            // The progress dialog started in drawTextOnBitmap is closed whatever the outcome.
            progressDialog.dismiss();
            if (uri == null) {
                showAlert(R.string.error, getResources().getString(R.string.error_processing));
            } else {
                tmpUri = uri;
                // With the default "save" status, actionSaveImage runs again and now finds tmpUri
                // set, so it copies the file instead of rendering.
                if (!statusRender.equals("render"))
                    actionSaveImage();
            }
        }
    }

    private void discardImage() {
        // Clears the picture and returns to the sticker tools with nothing selected; it calls
        // updateView on mainLayout, whose children lacking the text item views are skipped.
        imgView.setImageDrawable(null);
        hideToolBox();
        showToolBox_2();
        show_sticker_main();
        updateView(mainLayout, null, stickerLayout, null, null, null, null, null);

        tmpUri = null;
        imageStatus = true;
        invalidateOptionsMenu();

        // mainLayout gets its original width and height back from savedParam, undoing the
        // wrap-content size set by the Glide listeners.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeParams.width = savedParam.width;
        relativeParams.height = savedParam.height;
        mainLayout.setLayoutParams(relativeParams);
        mainLayout.requestLayout();

        // The close dialog is dismissed here too, so discarding from inside it also closes it.
        myDialog.dismiss();
    }

    private void initCloseView() {
        // Discard clears the picture and removes every text box, close ends the activity, and
        // cancel only dismisses the dialog, which cannot be cancelled by touching outside.
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View dialogCloseView = inflater.inflate(R.layout.dp_page_alert_close, null);

        final androidx.appcompat.app.AlertDialog.Builder builderClose = new androidx.appcompat.app.AlertDialog.Builder(this);
        builderClose.setView(dialogCloseView);
        LinearLayout discard = dialogCloseView.findViewById(R.id.discard_app_action);
        LinearLayout close = dialogCloseView.findViewById(R.id.close_app_action);
        TextView cancel = dialogCloseView.findViewById(R.id.cancel_action);
        discard.setOnClickListener(v -> {
            discardImage();
            actionDeleteAllTexts();
            hideToolBox();
            showToolBox_2();
            show_sticker_main();
        });
        close.setOnClickListener(v -> {
            myDialog.dismiss();
            finish();
        });
        cancel.setOnClickListener(v -> myDialog.dismiss());
        builderClose.setCancelable(false);

        myDialog = builderClose.create();
        // The dialog is 315 dp wide, converted to pixels for the current screen: at a density of
        // 2.0 that is 630 pixels.
        myDialog.getWindow().getAttributes().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 315, getResources().getDisplayMetrics());
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Captures the main layout and stores it in a background task,
     * so that the UI doesn't freeze or hang.
     */
    public void prepareForTextAction() {
        // The capture is copied out of mainLayout's drawing cache before caching is switched off,
        // so the bitmap passed to the task does not depend on that cache.
        imgView.setAlpha(1.0f);
        mainLayout.setDrawingCacheEnabled(true);
        mainLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
        mainLayout.setDrawingCacheEnabled(false);
        new StoreCroppedFreehandImage().execute(bitmap);
    }

    /**
     * Saves the captured picture in the background, and at the end runs the selected text action.
     */
    class StoreCroppedFreehandImage extends AsyncTask<Bitmap, Void, Void> {
        /**
         * A dialog that cannot be cancelled blocks the screen while the capture is stored.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo_Dialog));
            pDialog.setTitle("Processing picture");
            pDialog.setMessage("Please wait while your picture is being processed.");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bitmap... params) {
            // Stores the capture as a temp file and marks the picture as modified, so later text
            // actions run straight away without capturing again.
            String path = Utils.saveTempBitmap(params[0]);
            m_global.setIsSelectedPictureModified(true);
            m_global.setModifiedPicturePath(path);

            // The fixed temp path is scanned, and its media store row is then deleted, so the temp
            // image does not show as a gallery item.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Create Your Business Card/Temp/" + "temp_modified.png")));

            // remove the media store entry of the temp image
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "='file://" + Environment.getExternalStorageDirectory() + "/Create Your Business Card/Temp/" + "temp_modified.png".replaceAll("'", "''") + "'", null);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pDialog.dismiss();
            m_global.setIsSelectedPictureModified(true);
            // Runs the action that was waiting: the edit page when isEdit is set, otherwise the
            // toolbox case at textActionPosition, with case 8 also adding a text box.
            if (isEdit) {
                MenuIntentFuction.goPage(MainActivity.this, "Add Text", picturePath, StaticClass.RES_PAGE_STATUS_EDIT, temporaryText.getText().toString(), temporaryLayout.getBundleLayout());
            } else {
                tmpUri = null;
                switch (textActionPosition) {
                    case 0:
                        hideToolBox();
                        showToolBox_2();
                        show_sticker_main();
                        updateView(mainLayoutTextWrapper, null, stickerLayout, null, null, null, null, null);
                        break;
                    case 1:
                        addNewText();
                        break;
                    case 2:
                        if (temporaryText != null) {
                            actionMenu("Font", StaticClass.RES_PAGE_STATUS_FONT);
                        } else {
                            Toast.makeText(MainActivity.this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if (temporaryText != null) {
                            actionMenu("Adjust", StaticClass.RES_PAGE_STATUS_ADJUST);
                        } else {
                            Toast.makeText(MainActivity.this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        if (temporaryText != null) {
                            actionMenu("Text Correction", StaticClass.RES_PAGE_STATUS_TEXT_CORRECTION);
                        } else {
                            Toast.makeText(MainActivity.this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        if (temporaryText != null) {
                            actionMenu("Color", StaticClass.RES_PAGE_STATUS_COLOR);
                        } else {
                            Toast.makeText(MainActivity.this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 6:
                        if (temporaryText != null) {
                            actionMenu("Shadow", StaticClass.RES_PAGE_STATUS_SHADOW);
                        } else {
                            Toast.makeText(MainActivity.this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 7:
                        if (temporaryText != null) {
                            actionMenu("Stroke", StaticClass.RES_PAGE_STATUS_STROKE);
                        } else {
                            Toast.makeText(MainActivity.this, "Please, check the edit text!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 8:
                        addNewText();
                        break;

                }
            }
            super.onPostExecute(result);
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On grant the activity restarts so setup runs again with storage access; on denial only a
        // long toast is shown.
        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted.", Toast.LENGTH_SHORT).show();
                finish();
                startActivity(getIntent());
            } else
                Toast.makeText(this, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param type symbols, logos or lines
     * @return array images
     */
    private String[] loadImagesFromAssets(String type) {
        // The result has one slot per listed asset, and entries that are neither png nor jpg stay
        // null, so positions match the listing: ["a.png", "b.txt"] in "symbols" gives
        // ["symbols/a.png", null]. Any failure returns null.
        try {
            String[] files = getResources().getAssets().list(type);
            String[] image = new String[files.length];
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].contains(".png")) {
                        image[i] = type + File.separator + files[i];
                    } else if (files[i].contains(".jpg")) {
                        image[i] = type + File.separator + files[i];
                    }
                    Log.d("", files[i]);
                }
            }
            return image;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public Bitmap combineImages(int id, int sort) {
        Bitmap cs = null;
        Bitmap bmp_main = null, bmp_smudge = null;

        // Both views are captured from their drawing caches; the second is drawn centered over the
        // first, so a 1000 x 600 layer on a 1200 x 800 picture lands at left 100, top 100.
        View main_view = findViewById(id);
        main_view.setDrawingCacheEnabled(true);
        bmp_main = Bitmap.createBitmap(main_view.getDrawingCache());
        main_view.setDrawingCacheEnabled(false);

        View smudge_view = findViewById(sort);
        smudge_view.setDrawingCacheEnabled(true);
        bmp_smudge = Bitmap.createBitmap(smudge_view.getDrawingCache());
        smudge_view.setDrawingCacheEnabled(false);

        int width = bmp_main.getWidth();
        int height = bmp_main.getHeight();

        int sort_height = bmp_smudge.getHeight();
        int sort_width = bmp_smudge.getWidth();

        int top = (height - sort_height) / 2;
        int left = (width - sort_width) / 2;

        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(cs);
        comboImage.drawBitmap(bmp_main, 0f, 0f, null);
        comboImage.drawBitmap(bmp_smudge, left, top, null);

        return cs;
    }

    public void colorAndSizeBorderTextView(int color, float border) {
        // The stroked rectangle replaces the text's background, so any background color set
        // earlier is lost.
        RectShape rectShape = new RectShape();
        sd = new ShapeDrawable();
        sd.setShape(rectShape);
        sd.getPaint().setColor(color);
        sd.getPaint().setColor(color);
        sd.getPaint().setStrokeWidth(border);
        sd.getPaint().setStyle(Paint.Style.STROKE);
        temporaryText.setBackground(sd);
    }

    public Bitmap blur(Bitmap image, float radius) {
        // ScriptIntrinsicBlur takes radii above 0 up to 25. A RenderScript context is created for
        // each call and destroyed at the end.
        if (null == image) return null;

        Bitmap outputBitmap = Bitmap.createBitmap(image);
        RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        renderScript.destroy();

        return outputBitmap;
    }

    private void showCustomChoosePicturePopupWindow() {
        // Offers the camera or the gallery; each button starts its picker and closes this popup.
        popup_dialog_window_shapes = new Dialog(this, R.style.CustomDialog);
        popup_dialog_window_shapes.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup_dialog_window_shapes.setContentView(R.layout.popup_main_choose);

        btn_camera = popup_dialog_window_shapes.findViewById(R.id.main_activity_popup_btn_camera);
        btn_camera.setOnClickListener(view -> {
            loadImageFromCamera();
            popup_dialog_window_shapes.dismiss();
        });

        btn_select_from_phone = popup_dialog_window_shapes.findViewById(R.id.main_activity_popup_btn_select_from_phone);
        btn_select_from_phone.setOnClickListener(view -> {
            loadImageFromPhone();
            popup_dialog_window_shapes.dismiss();
        });

        popup_dialog_window_shapes.setCanceledOnTouchOutside(true);
        popup_dialog_window_shapes.show();
    }

    private void showCustomChooseLogoPopupWindow() {
        // Offers only the gallery, whose result is added to pSortView as a sticker.
        popup_dialog_window_shapes = new Dialog(this, R.style.CustomDialog);
        popup_dialog_window_shapes.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup_dialog_window_shapes.setContentView(R.layout.popup_main_choose);

        btn_select_from_phone = popup_dialog_window_shapes.findViewById(R.id.main_activity_popup_btn_select_from_phone);
        btn_select_from_phone.setOnClickListener(view -> {
            loadLogoFromPhone();
            popup_dialog_window_shapes.dismiss();
        });

        popup_dialog_window_shapes.setCanceledOnTouchOutside(true);
        popup_dialog_window_shapes.show();
    }

    private com.squareup.picasso.Target hold(com.squareup.picasso.Target target) {
        // Picasso holds targets only weakly, so each one is kept in this list for the activity's
        // lifetime; every call adds one entry.
        picassoTargets.add(target);
        return target;
    }
}
