/*
 * Shows the picture files saved in the "Create Your Business Card" folder of external storage as a
 * grid in descending path order, with a banner ad and an interstitial from the IronSource SDK. The
 * list pathArray is shared by the grid adapter, the tap handler and the context menu, and grid
 * positions index straight into it, so a change to the list is followed by a new adapter. A tap
 * stores the chosen path and position in Global and opens SliderActivity. A long press offers
 * delete, which removes the file and its MediaStore row, or share through a FileProvider URI. Back
 * goes through AdsManager and returns to StartActivity when its ad ends; closing the IronSource
 * interstitial also goes to StartActivity.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.qualatro.ads.InterstitialAdsListener;
import com.qualatro.ads.manager.AdsManager;
import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.adapter.GalleryAdapter;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity extends AppCompatActivity {

    File imageDir;

    GridView gridView;
    ImageButton btn_home;
    ImageButton btn_back;
    Global mGlobal;
    Context m_context;

    public HorizontalListView hListBackground;
    ArrayList<String> pathArray = new ArrayList<>();

    File[] mediaFiles;
    /**
     * Set to true after any Delete choice, whether or not the file was removed.
     */
    boolean isDeleted;

    boolean isNeedToShowAds = true;


    /**
     * Registers the interstitial callbacks. A failed load is logged with its message and code, and
     * closing the ad opens StartActivity and finishes this screen; the other callbacks do nothing.
     */
    private void loadIronSourceEntranceInterstitials() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                Log.d("IronSource", ironSourceError.getErrorMessage() + "  " + ironSourceError.getErrorCode());

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                isNeedToShowAds = true;
                Intent intent = new Intent(GalleryActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        imageDir = new File(Environment.getExternalStorageDirectory().toString() + "/Create Your Business Card");
        m_context = this;
        mGlobal = (Global) getApplicationContext();

        // The SDK is initialised with the key from string resources before an interstitial is
        // requested.
        IronSource.init(this, getResources().getString(R.string.IronSource_app_key));

        IronSource.loadInterstitial();

        loadIronSourceEntranceInterstitials();

        AdView adView = findViewById(R.id.banner_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only after a successful load, so a failed request leaves the
        // visibility set in the layout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


        /* Choose images from gallery parts*/

        if (getIntent().hasExtra("gallery_from_start")) {
            boolean isFromStart = getIntent().getBooleanExtra("gallery_from_start", false);
        }

        gridView = findViewById(R.id.gallery_grid_view);

        btn_back = findViewById(R.id.gallery_btn_back);
        btn_back.setOnClickListener((View view) -> {
            onBackPressed();
        });

        // list() returns null when the path is not a readable directory, so both checks guard the
        // listFiles loop below; a folder with no picture files (only .temp) has no pictures either.
        if (!imageDir.exists() || imageDir.list() == null || imageDir.listFiles(File::isFile).length == 0) {
            Toast.makeText(m_context, "You don't have any pictures.", Toast.LENGTH_SHORT).show();
        } else if (imageDir.exists() && imageDir.list() != null) {
            File[] files = imageDir.listFiles();
            mediaFiles = files;
            // Sub-directories are skipped, so only plain files become grid entries.
            for (File file : mediaFiles) {
                if (file.isFile()) {
                    pathArray.add("file://" + file.getPath());
                }
            }

            Collections.sort(pathArray, Collections.reverseOrder());

            hListBackground = findViewById(R.id.hlvBackground);
            gridView.setAdapter(new GalleryAdapter(m_context, pathArray));

            // The path and position go into Global, and the position also goes into the intent
            // with "activity" set to "gallery"; the gallery then finishes.
            gridView.setOnItemClickListener((parent, v, position, id) -> {
                mGlobal.setGalleryPicturePathPosition(position);
                mGlobal.setGalleryPicturePath(pathArray.get(position));
                Intent i = new Intent(m_context, SliderActivity.class);
                i.putExtra("activity", "gallery");
                i.putExtra("position", position);
                startActivity(i);
                finish();
            });

            // Long-pressing a grid item opens the menu built in onCreateContextMenu.
            registerForContextMenu(gridView);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // All three items share the same id and order, so onContextItemSelected tells them apart
        // by title only.
        menu.add(0, v.getId(), 0, "Delete");
        menu.add(0, v.getId(), 0, "Share Picture");
        menu.add(0, v.getId(), 0, "Cancel");

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle() == "Delete") {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // info.position matches the pathArray index because the adapter was built from this
            // list.
            String path = pathArray.get(info.position);

            URI uri = null;

            try {
                Uri.parse(new URL(path).toString());
                uri = URI.create(path.replace(" ", "%20"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // File(URI) decodes the %20 escapes again, so getPath yields the real path used for
            // the MediaStore match.
            File fdelete = new File(uri);
            String selectedPicturePath = fdelete.getPath();
            if (fdelete.delete()) {
                // The entry leaves the list only once its file is deleted.
                pathArray.remove(info.position);

                String where = MediaStore.Images.Media.DATA + "=?";
                String whereVal[] = {selectedPicturePath};

                // Deletes the MediaStore row whose DATA column equals the file path, so the media
                // index stops listing the removed picture.
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, whereVal);


                // A fresh adapter over the shortened list keeps grid positions aligned with
                // pathArray indexes.
                gridView.setAdapter(new GalleryAdapter(m_context, pathArray));
            } else {
                Toast.makeText(this, "Remove unsuccessful.", Toast.LENGTH_SHORT).show();
            }

            isDeleted = true;
            return true;
        } else if (item.getTitle() == "Share Picture") {
            String yourtext = getResources().getString(R.string.body_share);

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            String path = pathArray.get(info.position);
            Uri uri = Uri.parse("file://" + path);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            File file = new File(uri.getPath());

            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException when the file lies outside the paths configured for that
            // provider.
            uri = FileProvider.getUriForFile(GalleryActivity.this, getApplicationContext().getPackageName() + ".provider", file);

            share.setDataAndType(uri, "image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);

            // The send intent is started directly, with the content URI as both its data and
            // EXTRA_STREAM.
            startActivity(share);

            return true;

        } else if (item.getTitle() == "Cancel") {

        } else {
            // Titles this menu did not add return false so other handlers can process the item;
            // "Cancel" does nothing and falls through to return true.
            return false;
        }

        return true;
    }


    /**
     * Check if app is installed on device or not
     *
     * @param packageName name of the app
     * @return true or false
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException when no package with that name is found,
            // which maps to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * Replaces the default back behaviour: navigation to StartActivity happens only in onAdsEnd,
     * while onAdsError and onAdsStart do nothing here. The on-screen back button calls this same
     * method.
     */
    @Override
    public void onBackPressed() {

        AdsManager.showAdsLeavingGalleryPage(new InterstitialAdsListener() {
            @Override
            public void onAdsError(String messageExceptionType, String messageException) {
            }

            @Override
            public void onAdsEnd() {
                Intent intent = new Intent(GalleryActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdsStart() {

            }
        }, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume here and pause in onPause keeps the IronSource SDK informed of this
        // activity's lifecycle.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
