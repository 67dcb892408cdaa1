// Stand-in for aldupport's PermissoToken: lets the explanation go on with the request or drop it.
package com.aldupport.permission;

public interface PermissoToken {

    void continueRequestPermission();

    void cancelRequestPermission();
}
