package com.qualatro.createyourbusinesscard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.adapter.FullScreenImageAdapter;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class SliderActivity extends AppCompatActivity {

    private ViewPager viewPager;
    FullScreenImageAdapter adapter;
    /**
     * File URLs of the images shown, in pager order; index i is page i, so after a removal the
     * adapter is rebuilt from this list.
     */
    ArrayList<String> pathArray = new ArrayList<>();
    File[] mediaFiles;
    File imageDir;
    ImageButton btn_back, btn_share, delete_all_text;
    String bitmapPath, previous_activity;
    Context m_context;
    Global mGlobal;
    URL imageUrl;
    Uri myUri, imageUri;
    Bitmap bitmap;

    AlertDialog.Builder deleteDialog;
    DialogInterface.OnClickListener dialogClickListenerDelete;
    boolean isDeleted;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        Intent i = getIntent();
        mGlobal = (Global) getApplicationContext();
        m_context = this;

        previous_activity = i.getStringExtra("activity");
        bitmapPath = "";
        // "gallery" prefers the gallery picture path and falls back to the finished one when it is
        // null; "selected_image" uses the finished path; any other value leaves bitmapPath empty.
        switch (previous_activity){
            case "gallery":
                if(mGlobal.getGalleryPicturePath() != null){
                    bitmapPath = mGlobal.getGalleryPicturePath();
                }else {
                    bitmapPath = mGlobal.getFinishedPicturePath();
                }
                break;
            case "selected_image":
                bitmapPath = mGlobal.getFinishedPicturePath();
                break;
        }

        // A path without a URL scheme, including the empty default, throws MalformedURLException,
        // which is only printed and leaves imageUri unset.
        try {
            imageUrl = new URL(bitmapPath);
            imageUri = Uri.parse(imageUrl.toURI().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Page to open first; 0, the first image, when the extra is absent.
        int position = i.getIntExtra("position", 0);
        viewPager = findViewById(R.id.slider_pager);
        btn_back = findViewById(R.id.slider_btn_back);
        btn_share = findViewById(R.id.slider_btn_share);
        delete_all_text = findViewById(R.id.delete_all_text);

        // The folder name contains spaces, which matters when a path from it is later turned into
        // a java.net.URI.
        imageDir = new File(Environment.getExternalStorageDirectory().toString() + "/Create Your Business Card");

        //region banner
        AdView adView = findViewById(R.id.banner_adview);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only once an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        //endregion
        if (!imageDir.exists() || imageDir.list() == null) {
            Toast.makeText(m_context, "You don't have any pictures." ,Toast.LENGTH_SHORT).show();
            return;
        } else {

            mediaFiles = imageDir.listFiles();
            for (File eachImg : mediaFiles) {
                if(eachImg.isFile())
                    pathArray.add("file://" + eachImg.getPath());
            }
            // Reverse string order puts later-sorting names first, e.g. ".../img_9.png" before
            // ".../img_10.png", because '9' sorts after '1'.
            Collections.sort(pathArray, Collections.reverseOrder());
            adapter = new FullScreenImageAdapter(SliderActivity.this, pathArray);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
        }
        btn_back.setOnClickListener(view -> {
            Intent intent = new Intent(m_context, GalleryActivity.class);
            startActivity(intent);
            finish();
        });

        // The current page's file is sent through FileProvider under the authority "<package
        // name>.provider", so the receiving app gets a content URI rather than a raw file path.
        btn_share.setOnClickListener(view -> {
            if (pathArray.isEmpty()) return;
            String shareBody = getResources().getString(R.string.body_share);
            int item_num = viewPager.getCurrentItem();
            Uri uri = Uri.parse(pathArray.get(item_num));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            File file = new File(uri.getPath());

            Uri photoURI = FileProvider.getUriForFile(SliderActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
            shareIntent.setDataAndType(photoURI, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(shareIntent);
        });

        dialogClickListenerDelete = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" uses this same listener and falls through; only "Yes" with at least one
                // image deletes.
                if (which == DialogInterface.BUTTON_POSITIVE && !pathArray.isEmpty()) {
                    // The entry leaves the list only once its file is deleted.
                    String deletepath = pathArray.get(viewPager.getCurrentItem());
                    URI deleteUri = null;
                    try {
                        Uri.parse(new URL(deletepath).toString());
                        // Spaces are encoded because URI.create rejects them, e.g. ".../Create
                        // Your Business Card/a.png" becomes
                        // ".../Create%20Your%20Business%20Card/a.png", which File(URI) decodes
                        // back to the real path.
                        deleteUri = URI.create(deletepath.replace(" ", "%20"));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    File fileDelete = new File(deleteUri);
                    // The decoded path is kept to match the media-store row, whose DATA column
                    // holds the plain file path.
                    String path = fileDelete.getPath();
                    if (fileDelete.delete()) {
                        // The entry is removed at the current index, the matching media-store row
                        // is deleted, and a fresh adapter is set so the pager shows the shorter
                        // list.
                        pathArray.remove(viewPager.getCurrentItem());
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
                        adapter = new FullScreenImageAdapter(SliderActivity.this, pathArray);
                        viewPager.setAdapter(adapter);
                    } else {
                        Toast.makeText(SliderActivity.this, "Remove unsuccessful.", Toast.LENGTH_SHORT).show();
                    }
                    isDeleted = true;
                }
            }
        };
        deleteDialog = new AlertDialog.Builder(m_context);
        deleteDialog.setMessage("Do you really want to delete this image?").setNegativeButton("No"
                , dialogClickListenerDelete).setPositiveButton("Yes", dialogClickListenerDelete);

        delete_all_text.setOnClickListener(v -> deleteDialog.show());
    }


    /**
     * getPackageInfo returning means installed (true); NameNotFoundException means false.
     */
    private boolean isAppInstalled(String pkg) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(m_context, GalleryActivity.class);
        startActivity(intent);
        finish();
    }


}
