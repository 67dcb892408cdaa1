/*
 * Lets the user pick a starting image and then hands off to MainActivity. A horizontal list shows
 * AppConstants.THEMES_LIST. Position 0 opens a dialog offering camera or gallery; any other
 * position stores that theme in preferences and in the shared Global object, then opens
 * MainActivity. Camera and gallery go out through startActivityForResult and come back in
 * onActivityResult. That method turns the result into a file path and passes it as the
 * image_path_from_start extra. Permission checks run before each choice, and the permission
 * callback only reports the outcome.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.adapter.AdapterHorizontalItemBackground;
import com.qualatro.createyourbusinesscard.utilAndHelper.AppConstants;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.File;

public class SelectPictureActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public ImageButton btn_camera, btn_select_from_phone;
    public HorizontalListView hListBackground;
    /**
     * Preferences file MyPrefs, where a chosen theme position is written under the key bg.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private Context m_context;
    private Global m_global;
    /**
     * Codes 10 and 11 are matched only in onActivityResult, while 210 to 213 are matched only in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CAMERA = 10;
    private static final int REQUEST_CODE_GALLERY = 11;
    private static final int REQUEST_READ_PHONE_STATE = 210;
    private static final int REQUEST_CAMERA = 211;
    private static final int REQUEST_WRITE_STORAGE = 212;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 213;
    /**
     * Latest choose dialog, kept so onActivityResult can dismiss it before leaving; each call to
     * showCustomChoosePicturePopupWindow replaces it with a new Dialog.
     */
    Dialog popup_dialog_window_shapes;
    private View.OnClickListener btn_camera_click_listener = new View.OnClickListener() {
        public void onClick(View v) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            // Storage is checked before camera, and only one permission is asked for per tap. With
            // neither granted, the first tap asks for storage and the next asks for the camera.
            // Only a tap with both granted opens the camera, since the permission callback never
            // starts the capture itself.
            boolean permissionIsGranted_android_permission_CAMERA = ContextCompat.checkSelfPermission(m_context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean permissionIsGranted_android_permission_READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(m_context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (!permissionIsGranted_android_permission_READ_EXTERNAL_STORAGE) {
                ActivityCompat.requestPermissions(SelectPictureActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
            } else if (!permissionIsGranted_android_permission_CAMERA) {
                ActivityCompat.requestPermissions(SelectPictureActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else
                loadImageFromCamera();
        }
    };
    private View.OnClickListener btn_select_from_phone_click_listener = new View.OnClickListener() {
        public void onClick(View v) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            // The gallery needs only storage read access; without it the tap just asks for it, and
            // the user taps again once it is granted.
            boolean permissionIsGranted_android_permission_READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(m_context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!permissionIsGranted_android_permission_READ_EXTERNAL_STORAGE) {
                ActivityCompat.requestPermissions(SelectPictureActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
            } else
                loadImageFromPhone();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and the fullscreen flag are set before setContentView, since
        // requestWindowFeature has to be called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_picture);
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        m_global = (Global) getApplicationContext();
        m_context = this;
        //load list view.
        hListBackground = findViewById(R.id.hlvBackground);
        hListBackground.setOnItemClickListener(SelectPictureActivity.this);
        // Built from the same THEMES_LIST that onItemClick indexes by position, so list positions
        // and array indexes line up.
        AdapterHorizontalItemBackground adapterBackground = new AdapterHorizontalItemBackground(this, AppConstants.THEMES_LIST);
        hListBackground.setAdapter(adapterBackground);

        final AdView adView = findViewById(R.id.banner_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        findViewById(R.id.select_image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Position 0 opens the camera-or-gallery dialog instead of picking a theme; every other
        // position is used as an index into THEMES_LIST.
        if (position == 0) {
            showCustomChoosePicturePopupWindow();
        } else {
            //Select Image from theme.
            boolean permissionIsGranted_android_permission_READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(m_context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!permissionIsGranted_android_permission_READ_EXTERNAL_STORAGE) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
            }
            //here we set the background now.
            editor = sharedPreferences.edit();
            // commit writes synchronously, so bg is stored before MainActivity starts. Tapping
            // position 3 stores 3 and selects THEMES_LIST[3].
            editor.putInt("bg", position);
            editor.commit();
            //set global variables.
            m_global.setSelectedPictureFromFragment(true);
            m_global.setSelected_img_id(AppConstants.THEMES_LIST[position]);
            m_global.setSelectedModeLandscape(true);
            m_global.setIsSelectedPictureModified(false);

            //navigate to main activity screen.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void loadImageFromCamera() {
        m_global.setSelectedModeLandscape(true);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture goes to a fixed temp file in a folder built from string resources under
        // external storage; the folder is created on first use so the camera app has somewhere to
        // write.
        File rootDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera));
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera) + "/" + getResources().getString(R.string.result_photo_dir_camera_temp));
        intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String providerName = m_context.getApplicationContext().getPackageName();
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, providerName + ".provider", file) : Uri.fromFile(file);
        // With EXTRA_OUTPUT the camera writes into that file, and onActivityResult reads the photo
        // back from disk rather than from the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void loadImageFromPhone() {
        m_global.setSelectedModeLandscape(true);
        // ACTION_PICK on the external images collection returns the chosen image's content Uri as
        // the result Intent's data.
        Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pictureActionIntent, REQUEST_CODE_GALLERY);
    }

    private void showCustomChoosePicturePopupWindow() {
        this.popup_dialog_window_shapes = new Dialog(this, R.style.CustomDialog);
        this.popup_dialog_window_shapes.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.popup_dialog_window_shapes.setContentView(R.layout.popup_main_choose);

        btn_camera = this.popup_dialog_window_shapes.findViewById(R.id.main_activity_popup_btn_camera);
        btn_camera.setOnClickListener(btn_camera_click_listener);

        btn_select_from_phone = this.popup_dialog_window_shapes.findViewById(R.id.main_activity_popup_btn_select_from_phone);
        btn_select_from_phone.setOnClickListener(btn_select_from_phone_click_listener);

        popup_dialog_window_shapes.setCanceledOnTouchOutside(true);
        popup_dialog_window_shapes.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        // The camera branch ignores data, since the photo is in the temp file. Cancelled results
        // match neither branch and leave the screen as it is.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            String filename;
            File fileDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera));
            // Looks for the temp capture file; listFiles returns null when the folder cannot be
            // read. Without the file there is no photo to open, so the screen stays.
            File[] files = fileDir.listFiles();
            // On a match, fileDir is reassigned from the folder to the file itself. With no match
            // it still names the folder, so isFile below is false and the error toast shows.
            for (File file : files != null ? files : new File[0]) {
                filename = file.getName();
                if (filename.equals(getResources().getString(R.string.result_photo_dir_camera_temp))) {
                    fileDir = file;
                    break;
                }
            }
            if (!fileDir.isFile()) {
                Toast.makeText(this, R.string.general_error, Toast.LENGTH_SHORT).show();
                return;
            }
            scanFile(fileDir.getAbsolutePath());
            m_context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data='file://" + Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera) + "/" + getResources().getString(R.string.result_photo_dir_camera_temp).replaceAll("'", "''") + "'", null);
            path = fileDir.getAbsolutePath();
            Log.i("FUBAR", path);

            // Dismissed before finish so the dialog's window is not still attached when the
            // activity goes away.
            if (this.popup_dialog_window_shapes != null) {
                this.popup_dialog_window_shapes.dismiss();
            }

            Intent intent = new Intent(m_context, MainActivity.class);
            intent.putExtra("image_path_from_start", path);
            startActivity(intent);
            finish();

        } else if (data != null && requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            String[] imageColumn = new String[]{"_data"};
            // The path that MainActivity receives comes from the _data column, not from the Uri.
            Cursor cursor = m_context.getContentResolver().query(imageUri, imageColumn, null, null, null);
            // A null or empty result, or one without the data column, gives no path to open.
            int column = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(imageColumn[0]) : -1;
            path = column >= 0 ? cursor.getString(column) : null;
            // Closed before the null check so the early return cannot leave the cursor open.
            if (cursor != null) cursor.close();
            if (path == null) {
                Toast.makeText(this, R.string.general_error, Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i("FUBAR", path);

            if (this.popup_dialog_window_shapes != null) {
                this.popup_dialog_window_shapes.dismiss();
            }

            Intent intent = new Intent(m_context, MainActivity.class);
            intent.putExtra("image_path_from_start", path);
            startActivity(intent);
            finish();
        }
    }

    private void scanFile(String filePathString) {
        // With null MIME types the scanner infers the type from the file; the callback runs
        // asynchronously after scanning and only logs.
        MediaScannerConnection.scanFile(m_context, new String[]{filePathString}, null, (path, uri) -> {
            Log.i("ExternalStorage", "Scanned " + path + ":");
            Log.i("ExternalStorage", "-> uri=" + uri);
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request here asks for a single permission, so only grantResults[0] is read. Each
        // branch just shows a toast and returns without retrying the action that asked.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // An empty array means the request was cancelled.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "The app was not allowed to get your phone state. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(this, "Permission granted.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case REQUEST_CAMERA:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "The app was not allowed to get your location. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(this, "Permission granted.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case REQUEST_WRITE_STORAGE:
            case REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(this, "Permission granted.", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
        }
    }


    @Override
    public void onBackPressed() {
        // Goes to StartActivity explicitly instead of relying on the back stack, then finishes
        // this screen.
        Intent intent = new Intent(getApplicationContext(), StartActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
