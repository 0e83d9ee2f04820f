// Stand-in for XXPermissions (com.hjq:xxpermissions): checks with ContextCompat and asks through
// the activity's ActivityResultRegistry.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Nothing checks that the requested names are declared in the manifest, unlike XXPermissions in
 * debug mode, which throws when one is not.
 */
public final class XXPermissions {
    /** Request code of the settings page opened by startPermissionActivity. */
    public static final int REQUEST_CODE = 1025;

    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public XXPermissions permission(String[] permissions) {
        for (String p : permissions) permission(p);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (!denied().isEmpty()) {
            ComponentActivity activity = findActivity(context);
            if (activity != null) {
                String key = "XXPermissions#" + sNextKey.getAndIncrement();
                @SuppressWarnings("unchecked")
                ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                // XXPermissions asks through a hidden fragment it adds to the activity; here a
                // registry launcher under a fresh key asks instead and unregisters itself on its
                // first result.
                launcher[0] = activity.getActivityResultRegistry().register(key,
                        new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                            launcher[0].unregister();
                            deliver(callback, activity);
                        });
                launcher[0].launch(permissions.toArray(new String[0]));
                return;
            }
        }
        deliver(callback, null);
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    private void deliver(OnPermissionCallback callback, Activity activity) {
        List<String> denied = denied();
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String p : denied) {
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) never = true;
            }
            callback.onDenied(denied, never);
        }
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) return (ComponentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Opens the app's settings page; an activity gets the result with REQUEST_CODE. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
