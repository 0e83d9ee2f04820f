/*
 * Wraps a String subscriber so that a loading dialog with a given title shows while its request
 * runs. The four entry points differ only in the title they pass to wrap. The wrapper shows the
 * dialog in onSubscribe, hands the inner subscriber a Subscription that forwards requests and
 * dismisses on cancel, passes items through, and dismisses before forwarding onError or
 * onComplete.
 */
package zxm.android.car.util;

import android.app.Activity;
import android.app.Dialog;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import zxm.util.DialogUtil;

/**
 * 请求期间显示加载框的Subscriber包装: 订阅时显示, 结束或出错时关闭
 */
public class ProgressSubscriberUtil {

    public static Subscriber<String> getQueryPb(Activity activity, Subscriber<String> subscriber) {
        return wrap(activity, "查询中...", subscriber);
    }

    public static Subscriber<String> getAddPb(Activity activity, Subscriber<String> subscriber) {
        return wrap(activity, "添加中...", subscriber);
    }

    public static Subscriber<String> getDeletePb(Activity activity, Subscriber<String> subscriber) {
        return wrap(activity, "删除中...", subscriber);
    }

    public static Subscriber<String> getSubmitPb(Activity activity, Subscriber<String> subscriber) {
        return wrap(activity, "提交中...", subscriber);
    }

    private static Subscriber<String> wrap(Activity activity, String title, Subscriber<String> subscriber) {
        return new Subscriber<String>() {
            // This is set only when the activity was still alive at subscription; dismiss clears
            // it, so later calls do nothing.
            private Dialog dialog;

            @Override
            public void onSubscribe(Subscription s) {
                // No dialog is created for a null or finishing activity, but the inner subscriber
                // is still subscribed.
                if (activity != null && !activity.isFinishing()) {
                    dialog = DialogUtil.createAVLoadingDialog(activity, title, "请稍后");
                    if (dialog != null) dialog.show();
                }
                // Wrapping the Subscription lets a cancel from the inner subscriber close the
                // dialog too, since a cancelled stream need not end with onError or onComplete.
                subscriber.onSubscribe(new Subscription() {
                    @Override
                    public void request(long n) {
                        s.request(n);
                    }

                    @Override
                    public void cancel() {
                        dismiss();
                        s.cancel();
                    }
                });
            }

            @Override
            public void onNext(String s) {
                subscriber.onNext(s);
            }

            @Override
            public void onError(Throwable t) {
                // The dialog is dismissed first, so it is gone even if the inner onError throws.
                dismiss();
                subscriber.onError(t);
            }

            @Override
            public void onComplete() {
                dismiss();
                subscriber.onComplete();
            }

            private void dismiss() {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                dialog = null;
            }
        };
    }
}
