// Stand-in for aldupport's Permisso: checks permissions, asks for the missing ones through a headless fragment and hands the answer to a MultiPermissionListener.
package com.aldupport.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class Permisso {

    // The static dialog and settings calls use the activity of the last with().
    private static Activity sLastActivity;

    private final FragmentActivity mActivity;
    private String[] mPermissions = new String[0];
    private String[] mAsked = new String[0];
    private MultiPermissionListener mListener;

    private Permisso(FragmentActivity activity) {
        mActivity = activity;
    }

    public static Permisso with(FragmentActivity activity) {
        sLastActivity = activity;
        return new Permisso(activity);
    }

    public Permisso forPermissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public Permisso onListener(MultiPermissionListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * All granted: onAllGranted at once. Otherwise a missing permission the system wants explained goes to
     * onNeedToExplain first (its token asks or reports the denial); else the missing ones are asked for.
     */
    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            mListener.onAllGranted(mPermissions);
            return;
        }
        final String[] toAsk = missing.toArray(new String[0]);
        for (final String permission : toAsk) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                mListener.onNeedToExplain(permission, new PermissoToken() {
                    @Override
                    public void continueRequestPermission() {
                        request(toAsk);
                    }

                    @Override
                    public void cancelRequestPermission() {
                        mListener.onOneDenied(permission, false);
                    }
                });
                return;
            }
        }
        request(toAsk);
    }

    private void request(String[] permissions) {
        mAsked = permissions;
        FragmentManager manager = mActivity.getSupportFragmentManager();
        PermissoFragment fragment = (PermissoFragment) manager.findFragmentByTag(PermissoFragment.TAG);
        if (fragment == null) {
            fragment = new PermissoFragment();
            manager.beginTransaction().add(fragment, PermissoFragment.TAG).commitNowAllowingStateLoss();
        }
        fragment.request(this, permissions);
    }

    void onResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Denied and the system no longer offers to explain: "don't ask again" was chosen.
                mListener.onOneDenied(permissions[i], !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i]));
                return;
            }
        }
        if (permissions.length == 0) {
            // The request was interrupted: nothing was granted.
            mListener.onOneDenied(mAsked[0], false);
            return;
        }
        mListener.onAllGranted(mPermissions);
    }

    public static void showPermissionExplainDialog(String message, final PermissoToken permissoToken) {
        new AlertDialog.Builder(sLastActivity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> permissoToken.continueRequestPermission())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> permissoToken.cancelRequestPermission())
                .show();
    }

    public static void sendUserToSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", sLastActivity.getPackageName(), null));
        sLastActivity.startActivity(intent);
    }
}
