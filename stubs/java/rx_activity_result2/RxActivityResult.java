// Stand-in for RxActivityResult (com.github.VictorAlbertos:RxActivityResult): starts an activity
// for result through the caller's ActivityResultRegistry and emits the Result.
package rx_activity_result2;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public final class RxActivityResult {
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private RxActivityResult() {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        /** Starts intent when subscribed; emits one Result, then completes. */
        public Observable<Result<T>> startIntent(Intent intent) {
            // RxActivityResult starts the intent from a holder activity of its own and works for
            // any Activity once register(Application) has run. This stub only works with a
            // ComponentActivity and emits an error otherwise.
            return Observable.create(emitter -> {
                if (!(activity instanceof ComponentActivity)) {
                    emitter.onError(new IllegalArgumentException(activity + " is not a ComponentActivity"));
                    return;
                }
                @SuppressWarnings("unchecked")
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                        "RxActivityResult#" + sNextKey.getAndIncrement(),
                        new ActivityResultContracts.StartActivityForResult(), result -> {
                            launcher[0].unregister();
                            emitter.onNext(new Result<>(activity, result.getResultCode(), result.getData()));
                            emitter.onComplete();
                        });
                launcher[0].launch(intent);
            });
        }
    }
}
