/*
 * Asks at runtime for storage, camera and coarse location permissions in a single request, listing
 * only those not yet granted.
 */
package com.velrenix.salwarkameez.suit;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionHelper {
    /**
     * The context must be an Activity because it is cast for the request; the result arrives in
     * that activity's permission callback with requestCode.
     */
    public static void requestPermissions(Context context, int requestCode) {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(context, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(CAMERA);
        }
        if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(ACCESS_COARSE_LOCATION);
        }
        // When all four are granted no request is made, so no permission result arrives for
        // requestCode.
        if (permissions.size() > 0) {
            String[] perm = new String[permissions.size()];
            // toArray fills the presized array; with only camera missing, for example, it holds
            // one entry.
            permissions.toArray(perm);
            ActivityCompat.requestPermissions((Activity) context, perm, requestCode);
        }
    }
}
