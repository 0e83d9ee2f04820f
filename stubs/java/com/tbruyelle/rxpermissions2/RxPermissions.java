// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks through the activity's
// ActivityResultRegistry and emits whether every permission is granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks when subscribed (on the main thread); emits true when all are granted, then completes. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            boolean all = true;
            for (String p : permissions) all &= isGranted(p);
            // With no permissions passed, all stays true and this emits true at once, while the
            // real RxPermissions rejects an empty request with an IllegalArgumentException.
            if (all) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = mActivity.getActivityResultRegistry().register(
                    "RxPermissions#" + sNextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        boolean granted = true;
                        for (String p : permissions) granted &= isGranted(p);
                        emitter.onNext(granted);
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }
}
