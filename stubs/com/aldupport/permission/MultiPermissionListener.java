// Stand-in for aldupport's MultiPermissionListener: the answers Permisso.check() gives.
package com.aldupport.permission;

public interface MultiPermissionListener {

    void onAllGranted(String[] permissions);

    void onOneDenied(String permission, boolean deniedForever);

    void onNeedToExplain(String permission, PermissoToken permissoToken);
}
