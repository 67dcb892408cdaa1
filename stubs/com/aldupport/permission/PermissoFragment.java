// Part of the stand-in for aldupport's Permisso: a headless fragment that asks for the permissions and receives the answer, so the activity need not override onRequestPermissionsResult.
package com.aldupport.permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class PermissoFragment extends Fragment {

    static final String TAG = "com.aldupport.permission.PermissoFragment";
    private static final int REQUEST_CODE = 77;

    private Permisso mRequest;

    void request(Permisso request, String[] permissions) {
        mRequest = request;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A fragment recreated with its activity holds no request: the answer then has no listener to go to.
        if (requestCode == REQUEST_CODE && mRequest != null) {
            Permisso request = mRequest;
            mRequest = null;
            request.onResult(permissions, grantResults);
        }
    }
}
