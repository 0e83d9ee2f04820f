/*
 * Posts request objects to fixed server paths and hands each outcome to the UI through a new
 * MutableLiveData per call. Every public method runs the same pipeline. The request's toString()
 * text goes through getReqCiphertext and is posted with the stored user token on an IO thread. The
 * text reply is then decrypted with MyAesUtil.decryptByCBC and parsed with a lenient Gson on the
 * main thread. Decryption, parse and transport failures all become a response object constructed
 * from a Throwable, so observers read one type whether or not the call worked. The class keeps no
 * fields, so its methods share no state and need no call order.
 */
package zxm.android.car.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import zxm.android.car.config.UserPref;
import zxm.android.car.model.req.car.longRental.ReqAddLongRentalCar;
import zxm.android.car.model.req.car.longRental.ReqDeleteLongRentalCar;
import zxm.android.car.model.req.car.longRental.ReqQueryLongRentalCar;
import zxm.android.car.model.req.car.longRental.ReqQueryLongRentalCarList;
import zxm.android.car.model.req.car.longRental.ReqUpdateLongRentalCar;
import zxm.android.car.model.req.car.outsideRental.ReqAddOutsideRentalCar;
import zxm.android.car.model.req.car.outsideRental.ReqDeleteOutsideRentalCar;
import zxm.android.car.model.req.car.outsideRental.ReqQueryOutsideRentalCar;
import zxm.android.car.model.req.car.outsideRental.ReqQueryOutsideRentalCarList;
import zxm.android.car.model.req.car.outsideRental.ReqUpdateOutsideRentalCar;
import zxm.android.car.model.req.car.own.ReqAddCar;
import zxm.android.car.model.req.car.own.ReqDeleteCar;
import zxm.android.car.model.req.car.own.ReqQueryCar;
import zxm.android.car.model.req.car.own.ReqQueryCarList;
import zxm.android.car.model.req.car.own.ReqUpdateCar;
import zxm.android.car.model.req.carTeam.ReqAddCarTeam;
import zxm.android.car.model.req.carTeam.ReqDeleteCarTeam;
import zxm.android.car.model.req.carTeam.ReqQueryCarTeam;
import zxm.android.car.model.req.carTeam.ReqQueryCarTeamList;
import zxm.android.car.model.req.carTeam.ReqUpdateCarTeam;
import zxm.android.car.model.req.client.ReqAddClient;
import zxm.android.car.model.req.client.ReqDeleteClient;
import zxm.android.car.model.req.client.ReqQueryClient;
import zxm.android.car.model.req.client.ReqQueryClientList;
import zxm.android.car.model.req.client.ReqUpdateClient;
import zxm.android.car.model.req.order.ReqAddOrder;
import zxm.android.car.model.req.order.ReqDeleteOrder;
import zxm.android.car.model.req.order.ReqQueryOrder;
import zxm.android.car.model.req.order.ReqQueryOrderList;
import zxm.android.car.model.req.order.ReqUpdateOrder;
import zxm.android.car.model.req.role.ReqAddRole;
import zxm.android.car.model.req.user.ReqAddUser;
import zxm.android.car.model.req.user.ReqDeleteUser;
import zxm.android.car.model.req.user.ReqQueryUser;
import zxm.android.car.model.req.user.ReqQueryUserList;
import zxm.android.car.model.req.user.ReqUpdateUser;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.model.resp.car.longRental.RespQueryLongRentalCar;
import zxm.android.car.model.resp.car.longRental.RespQueryLongRentalCarList;
import zxm.android.car.model.resp.car.outsideRental.RespQueryOutsideRentalCar;
import zxm.android.car.model.resp.car.outsideRental.RespQueryOutsideRentalCarList;
import zxm.android.car.model.resp.car.own.RespQueryCar;
import zxm.android.car.model.resp.car.own.RespQueryCarList;
import zxm.android.car.model.resp.carTeam.RespQueryCarTeam;
import zxm.android.car.model.resp.carTeam.RespQueryCarTeamList;
import zxm.android.car.model.resp.client.RespQueryClient;
import zxm.android.car.model.resp.client.RespQueryClientList;
import zxm.android.car.model.resp.order.RespQueryOrder;
import zxm.android.car.model.resp.order.RespQueryOrderList;
import zxm.android.car.model.resp.user.RespQueryUser;
import zxm.android.car.model.resp.user.RespQueryUserList;
import zxm.util.LogX;

/**
 * Groups the order, own-car, fleet, client, user, role, outside-rental and long-rental calls. The
 * LiveData each method creates is held only by the caller and by the pending subscriber, never by
 * this ViewModel.
 */
public class MyViewModel extends ViewModel {

    /**
     * Nothing needs setting up because each method builds its own LiveData and pipeline. A
     * no-argument constructor is also what the default ViewModelProvider factory needs to create
     * the class.
     */
    public MyViewModel() {

    }

    /**
     * start 订单管理 相关api对接
     */

    public MutableLiveData<RespQueryOrder> queryOrder(Activity activity, ReqQueryOrder req) {
        // Fetches one order's detail from /car/message/order/queryOrderInfo. The LiveData is
        // created empty and is filled later on the main thread by onNext or onError. If the stream
        // completes without an item, it stays empty.
        final MutableLiveData<RespQueryOrder> liveData = new MutableLiveData<>();
        // The request's toString() output is used as the whole body. That method therefore defines
        // the JSON the server receives.
        String plaintext = req.toString();
        // getReqCiphertext returns its input unchanged, so the body equals plaintext. Routing
        // every method through it keeps the body encoding in one place.
        String ciphertext = getReqCiphertext(plaintext);
        // okhttp encodes the string with the charset named in the media type, UTF-8 here, so
        // non-ASCII field values are sent intact.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // The token is read from UserPref when this method runs. retry(1) resubscribes once after
        // an error: a first IOException triggers a second post, and only a failure of that second
        // post reaches onError. subscribeOn puts the network work on the IO pool. observeOn brings
        // the callbacks back to the main thread, which setValue below requires.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/order/queryOrderInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The subscriber is passed through ProgressSubscriberUtil.getQueryPb together with the
        // activity. That call is the only use of the activity parameter in this method.
        flowable.subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Under Reactive Streams no item is delivered until demand is requested.
                // Requesting Long.MAX_VALUE removes backpressure, so each reply goes straight to
                // onNext.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                // Starts as null so that a decryption exception leaves it null and lands in the
                // empty-text branch below.
                String plaintext = null;
                try {
                    // The reply arrives encrypted and decryptByCBC turns it back into JSON text.
                    // Its exceptions are caught and logged here rather than rethrown, so a reply
                    // that fails to decrypt is reported through the LiveData, not through onError.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                // TextUtils.isEmpty is true for both null and "", so a failed decryption and an
                // empty decrypted text are handled alike. The value becomes an error response
                // whose message is the label DE： followed by the raw reply; a reply abc gives
                // DE：abc.
                if (TextUtils.isEmpty(plaintext)) {
                    liveData.setValue(new RespQueryOrder(new Throwable("DE：" + ciphertext)));
                } else {
                    // The full decrypted JSON goes to the debug log before parsing, which is where
                    // to look when the parse below fails.
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // The lenient Gson from MyGsonUtil maps the text onto RespQueryOrder.
                        // Malformed JSON or a type mismatch throws and is handled by the catch.
                        RespQueryOrder t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryOrder.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // Unlike most sibling methods, this one also logs the parse exception
                        // before the JE error response replaces it.
                        LogX.e(e);
                        liveData.setValue(new RespQueryOrder(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Reached once the single retry is used up. The transport error is wrapped in the
                // same response type, so observers need only one code path.
                liveData.setValue(new RespQueryOrder(t));
            }

            // Nothing happens on completion. The value set in onNext or onError stays as the final
            // result.
            @Override
            public void onComplete() {

            }

        }));

        // Returned before the request finishes, so getValue() may still be null here. Callers
        // should observe the LiveData instead of reading it at once.
        return liveData;
    }


    public MutableLiveData<RespModel> updateOrder(Activity activity, ReqUpdateOrder req) {
        // Sends edited order fields to /car/message/order/updateOrder. The reply is parsed as the
        // generic RespModel rather than a query-specific type.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        // Any field the server needs must appear in ReqUpdateOrder.toString(), because that string
        // is the only payload.
        String plaintext = req.toString();
        // Plaintext and body are identical, since getReqCiphertext passes its argument through.
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // This has the same one-retry, IO-then-main-thread chain as the other calls. A retried
        // update is posted a second time, so the server sees the request twice when the first
        // attempt fails after reaching it.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/order/updateOrder", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getSubmitPb wraps the subscriber here. Every update method in this class uses this
        // variant.
        flowable.subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand, so the reply is delivered as soon as it arrives.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                // Stays null when decryption throws, which routes the case to the DE： branch.
                String plaintext = null;
                try {
                    // Decrypts the reply. A thrown exception is only logged, and the null
                    // plaintext decides the outcome.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                // A null or empty decryption result becomes a RespModel constructed from the DE：
                // message carrying the raw reply.
                if (TextUtils.isEmpty(plaintext)) {
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    // Logs the decrypted JSON at debug level.
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parsed with the lenient Gson so that slightly non-standard JSON from the
                        // server is still accepted.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The parse exception is not logged here. Only the JE label reaches the
                        // observer, so the plaintext logged just above is the record of what
                        // failed to parse.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // The retry is exhausted at this point. The final throwable is carried in the
                // RespModel for the observer to inspect.
                liveData.setValue(new RespModel(t));
            }

            // Completion adds no value, so an update that completes with no reply item leaves the
            // LiveData empty.
            @Override
            public void onComplete() {

            }

        }));
        // Handed back unfilled; the result arrives asynchronously on the main thread.
        return liveData;
    }


    public MutableLiveData<RespModel> deleteOrder(Activity activity, ReqDeleteOrder req) {
        // Asks /car/message/order/deleteOrder to remove the order described by ReqDeleteOrder, and
        // reports the generic RespModel reply.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Up to two delete posts can go out because of retry(1). Callbacks run on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/order/deleteOrder", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getDeletePb wraps the subscriber, and the activity is passed only to that wrapper. All
        // delete methods here use this variant.
        flowable.subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests every item up front; without this, onNext would never run.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                // A decryption failure is logged and swallowed, leaving plaintext null.
                try {
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                // Covers both a failed decryption and a reply that decrypts to nothing.
                if (TextUtils.isEmpty(plaintext)) {
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the delete outcome into RespModel.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // Bad JSON yields a RespModel constructed from a Throwable with the JE
                        // label, and the exception is discarded.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Network or server errors that survive the retry are wrapped unchanged.
                liveData.setValue(new RespModel(t));
            }

            // No value is set here, so a completed stream leaves the LiveData with whatever onNext
            // stored.
            @Override
            public void onComplete() {

            }

        }));
        // The caller must observe this to learn whether the delete went through.
        return liveData;
    }

    public MutableLiveData<RespModel> addOrder(Activity activity, ReqAddOrder req) {
        // Creates a new order through /car/message/order/addOrder, sending ReqAddOrder's
        // toString() output as the body.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // The token travels as the second argument of post, alongside the path and body. retry(1)
        // means a failed create is attempted once more.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/order/addOrder", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getAddPb wraps the subscriber. Every add method in this class uses this variant, with
        // the activity passed only to it.
        flowable.subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Demand of Long.MAX_VALUE lets the reply through without further requests.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Exceptions from decryption are logged, not propagated.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                // Null or empty plaintext yields an error RespModel built from the DE： prefix plus
                // the undecoded reply.
                if (TextUtils.isEmpty(plaintext)) {
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // The lenient Gson instance parses the create result.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // Parse failures become the JE error response without being logged.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // A transport failure on both attempts ends here.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // The caller receives the LiveData before the post is made on the IO thread.
        return liveData;
    }


    public MutableLiveData<RespQueryOrderList> queryOrderList(ReqQueryOrderList req) {
        // Loads the order list from /car/message/order/queryOrderListForAPP. It takes no Activity,
        // and nothing wraps its subscriber.
        final MutableLiveData<RespQueryOrderList> liveData = new MutableLiveData<>();
        // Paging or filter values must be part of ReqQueryOrderList.toString(), since no other
        // parameter reaches the server.
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Same retry and threading chain as the other calls: IO for the post, main thread for
        // delivery.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/order/queryOrderListForAPP", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The anonymous subscriber is subscribed directly, so the LiveData is the only signal of
        // progress or failure.
        flowable.subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded request so the list reply is emitted immediately.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A failed decryption is logged, and the null result then selects the DE：
                    // branch.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                // Empty or null plaintext yields RespQueryOrderList constructed from the DE：
                // message with the raw reply attached.
                if (TextUtils.isEmpty(plaintext)) {
                    liveData.setValue(new RespQueryOrderList(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // The whole decrypted JSON is parsed into RespQueryOrderList in one call.
                        RespQueryOrderList t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryOrderList.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // A JSON error yields the JE response instead of a list.
                        liveData.setValue(new RespQueryOrderList(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors left after one retry are delivered wrapped in the list response type.
                liveData.setValue(new RespQueryOrderList(t));
            }

            @Override
            public void onComplete() {

            }

        });
        // Returned empty; the list arrives later through setValue on the main thread.
        return liveData;
    }
    /**
     * end 订单管理 相关api对接
     */


    /**
     * start 车辆管理 --- 自有车辆 相关api对接
     */
    public MutableLiveData<RespQueryCar> queryCar(Activity activity, ReqQueryCar req) {
        // Reads one own car's details from /car/message/car/queryCarInfo and delivers
        // RespQueryCar.
        final MutableLiveData<RespQueryCar> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // The stored token is fetched now. retry(1) repeats a failed query once, and observeOn
        // keeps setValue on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/queryCarInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getQueryPb wraps the subscriber, and the activity is passed only to it.
        flowable.subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items so the single reply is not held back.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decrypts the reply. A thrown exception is logged and leaves plaintext null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply becomes the error message when nothing usable was
                    // decrypted.
                    liveData.setValue(new RespQueryCar(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses with the lenient Gson into RespQueryCar.
                        RespQueryCar t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryCar.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // As in queryOrder, the parse exception is logged before the JE response
                        // is set.
                        LogX.e(e);
                        liveData.setValue(new RespQueryCar(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps a transport error that outlived the retry.
                liveData.setValue(new RespQueryCar(t));
            }

            @Override
            public void onComplete() {

            }

        }));

        // Callers observe this; its value is null until a callback runs.
        return liveData;
    }


    public MutableLiveData<RespModel> updateCar(Activity activity, ReqUpdateCar req) {
        // Saves changes to an own car through /car/message/car/updateCarInfo, with the reply
        // parsed as RespModel.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        // Writes the outgoing body to the info log under the tag parame before sending. Since no
        // encryption is applied, this is the request JSON itself. This method alone does this.
        Log.i("parame", ciphertext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // A failed update is posted once more by retry(1) before onError runs.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/updateCarInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getSubmitPb wraps the subscriber, as in the other update methods.
        flowable.subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand delivers the reply without further requests.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decrypts the response. Exceptions are logged only.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // Null or empty plaintext yields a RespModel constructed from the DE： message.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse of the update outcome.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // A parse error becomes the JE response; the exception itself is dropped.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the final transport error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // The caller learns the result only by observing this LiveData.
        return liveData;
    }


    public MutableLiveData<RespModel> deleteCar(Activity activity, ReqDeleteCar req) {
        // Removes an own car through /car/message/car/deleteCarInfo, with the outcome as
        // RespModel.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Same chain as the others: up to two posts, work on IO, callbacks on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/deleteCarInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The delete variant of the wrapper, receiving the activity.
        flowable.subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests everything so onNext fires as soon as the reply arrives.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged and otherwise ignored.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // Reports a reply that did not decrypt to text with the DE： prefix plus the
                    // raw reply.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the decrypted delete result.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // Malformed JSON is reported with the JE label.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // The retry is exhausted and the error is passed on inside RespModel.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Returned before the delete completes.
        return liveData;
    }

    public MutableLiveData<RespModel> addCar(Activity activity, ReqAddCar req) {
        // Registers a new own car through /car/message/car/addCarInfo. ReqAddCar.toString()
        // supplies the body.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Token, path and body go to the API interface from HttpUtil. A failed add is retried
        // once.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/addCarInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Wrapped by getAddPb with the activity, like every add method.
        flowable.subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded request, so the response is passed on at once.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption exceptions are caught and logged, leaving plaintext null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The empty-text branch reports DE： followed by the undecoded reply.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient Gson parse into RespModel.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // Parse errors become the JE response.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // A transport error after the retry is stored as the value.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Empty on return; filled on the main thread later.
        return liveData;
    }


    public MutableLiveData<RespQueryCarList> queryCarList(ReqQueryCarList req) {
        // Loads the own-car list from /car/message/car/queryCarList without taking an Activity.
        final MutableLiveData<RespQueryCarList> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Threading and retry match the other calls, so the list request can be posted twice on
        // failure.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/queryCarList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Subscribed directly, with no wrapper around it.
        flowable.subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items so the list reply reaches onNext.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Logs a decryption exception and leaves plaintext null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // Null or empty plaintext yields RespQueryCarList built from the DE： message.
                    liveData.setValue(new RespQueryCarList(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse of the whole list reply.
                        RespQueryCarList t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryCarList.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // JSON that does not fit RespQueryCarList yields the JE response.
                        liveData.setValue(new RespQueryCarList(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Final network errors are wrapped in the list type.
                liveData.setValue(new RespQueryCarList(t));
            }

            @Override
            public void onComplete() {

            }

        });
        // Observers receive the list once the reply is handled.
        return liveData;
    }

    /**
     * end 车辆管理 --- 自有车辆 相关api对接
     */

    /**
     * start 车辆管理 --- 车队管理 相关api对接
     */

    public MutableLiveData<RespQueryCarTeam> queryCarTeam(Activity activity, ReqQueryCarTeam req) {
        // Fetches one fleet's detail from /car/message/fleet/queryDetail into RespQueryCarTeam.
        final MutableLiveData<RespQueryCarTeam> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // The post runs on the IO pool with one retry; results come back on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/fleet/queryDetail", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Unlike the other single-item queries, this subscriber is subscribed directly without a
        // ProgressSubscriberUtil wrapper.
        flowable.subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand lets the reply through.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption failures are logged only.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： message with the raw reply is the result when plaintext is null or
                    // empty.
                    liveData.setValue(new RespQueryCarTeam(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the fleet detail with the lenient Gson.
                        RespQueryCarTeam t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryCarTeam.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // A JSON error gives the JE response.
                        liveData.setValue(new RespQueryCarTeam(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the error left after the retry.
                liveData.setValue(new RespQueryCarTeam(t));
            }

            @Override
            public void onComplete() {

            }

        });
        // Returned before the network call completes.
        return liveData;
    }

    public MutableLiveData<RespModel> updateCarTeam(Activity activity, ReqUpdateCarTeam req) {
        // Submits fleet changes to /car/message/fleet/update and reports RespModel.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // The token is read at call time. A failed post is repeated once.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/fleet/update", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getSubmitPb wraps the subscriber and receives the activity.
        flowable.subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items so the reply is not delayed.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decrypts the reply. An exception is logged and plaintext stays null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // A reply that yields no plaintext becomes the DE： error.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse of the update result.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // Parse failure yields the JE response.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Stores the wrapped transport error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Observe for the outcome; it is not available on return.
        return liveData;
    }


    public MutableLiveData<RespModel> deleteCarTeam(Activity activity, ReqDeleteCarTeam req) {
        // Deletes a fleet through /car/message/fleet/delete, with the reply as RespModel.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Up to two posts on the IO pool, then delivery on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/fleet/delete", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Wrapped with getDeletePb using the activity.
        flowable.subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded request for the reply.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption exceptions are logged and swallowed.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // Null or empty plaintext yields the DE： error carrying the raw reply.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the delete outcome.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // Malformed JSON yields the JE response.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the final error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Filled asynchronously after return.
        return liveData;
    }

    public MutableLiveData<RespModel> addCarTeam(Activity activity, ReqAddCarTeam req) {
        // Creates a fleet through /car/message/fleet/add from ReqAddCarTeam's string form.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // One retry on error; callbacks on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/fleet/add", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Wrapped with getAddPb using the activity.
        flowable.subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption failure leaves plaintext null after logging.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // Reports DE： plus the raw reply when nothing was decrypted.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse into RespModel.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // Parse errors become the JE response.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // The transport error after the retry goes into RespModel.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Returned empty.
        return liveData;
    }

    public MutableLiveData<RespQueryCarTeamList> queryCarTeamList(ReqQueryCarTeamList req) {
        // Lists fleets from /car/message/fleet/queryList. It takes no Activity and uses no
        // wrapper.
        final MutableLiveData<RespQueryCarTeamList> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Same retry and threading chain as every other call here.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/fleet/queryList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Subscribed directly, so only the LiveData reports the result.
        flowable.subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption exceptions are logged only.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply when plaintext is null or empty.
                    liveData.setValue(new RespQueryCarTeamList(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the fleet list with the lenient Gson.
                        RespQueryCarTeamList t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryCarTeamList.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // A parse failure yields the JE list response.
                        liveData.setValue(new RespQueryCarTeamList(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the final transport error in the list type.
                liveData.setValue(new RespQueryCarTeamList(t));
            }

            @Override
            public void onComplete() {

            }

        });
        // The list is set later on the main thread.
        return liveData;
    }
    /**
     * end 车辆管理 --- 车队管理 相关api对接
     */

    /**
     * start 客户管理 相关api对接
     */

    public MutableLiveData<RespQueryClientList> queryClientList(ReqQueryClientList req) {
        // Lists clients from /car/message/custom/queryCustomList into RespQueryClientList,
        // subscribing without a wrapper.
        final MutableLiveData<RespQueryClientList> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Post on IO with one retry; results on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/custom/queryCustomList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // A plain subscriber with no ProgressSubscriberUtil wrapper.
        flowable.subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand so the reply is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged, leaving null plaintext.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // Null or empty plaintext gives the DE： error.
                    liveData.setValue(new RespQueryClientList(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse into the client list type.
                        RespQueryClientList t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryClientList.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response for unparsable JSON.
                        liveData.setValue(new RespQueryClientList(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors surviving the retry are wrapped.
                liveData.setValue(new RespQueryClientList(t));
            }

            @Override
            public void onComplete() {

            }

        });
        // Returned before the reply arrives.
        return liveData;
    }


    public MutableLiveData<RespModel> addClient(Activity activity, ReqAddClient req) {
        // Adds a client through /car/message/custom/addCustomInfo.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Token read now; one retry; IO then main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/custom/addCustomInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getAddPb wraps the subscriber and is the only user of the activity.
        flowable.subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption errors are logged and swallowed.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： error with the raw reply when no text results.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the add result.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // A parse failure yields the JE response.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Stores the final transport error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Observe for the result.
        return liveData;
    }


    public MutableLiveData<RespQueryClient> queryClient(Activity activity, ReqQueryClient req) {
        // Fetches one client's detail from /custom/queryCustomDetail under /car/message, into
        // RespQueryClient.
        final MutableLiveData<RespQueryClient> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // One retry, IO work, main-thread callbacks.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/custom/queryCustomDetail", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getQueryPb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged; plaintext stays null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply for null or empty plaintext.
                    liveData.setValue(new RespQueryClient(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse of the client detail.
                        RespQueryClient t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryClient.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on a JSON error.
                        liveData.setValue(new RespQueryClient(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the error left after the retry.
                liveData.setValue(new RespQueryClient(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Returned empty and filled later.
        return liveData;
    }


    public MutableLiveData<RespModel> updateClient(Activity activity, ReqUpdateClient req) {
        // Saves client edits through /car/message/custom/updateCustomInfo.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Posts up to twice on failure; delivers on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/custom/updateCustomInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getSubmitPb wraps the subscriber, as for every update.
        flowable.subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption failures are only logged.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // Reports DE： with the raw reply.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the update outcome into RespModel.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response for bad JSON.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // The transport error is wrapped.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // The result is delivered asynchronously.
        return liveData;
    }


    public MutableLiveData<RespModel> deleteClient(Activity activity, ReqDeleteClient req) {
        // Deletes a client through /car/message/custom/deleteCustom.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Same chain: one retry, IO, main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/custom/deleteCustom", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getDeletePb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged; null plaintext follows.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： error when plaintext is empty or null.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the delete result.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // Parse failure yields the JE response.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the final error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Filled later on the main thread.
        return liveData;
    }

    /**
     * end 客户管理 相关api对接
     */

    /**
     * start 用户管理 相关api对接
     */

    public MutableLiveData<RespModel> deleteUser(Activity activity, ReqDeleteUser req) {
        // Deletes a user account through /car/message/user/deleteUserInfo.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Token captured now. A failed delete is posted a second time before onError runs.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/user/deleteUserInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getDeletePb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption exceptions are logged only.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply for an unusable reply.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse into RespModel.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on a parse error.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the transport error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Observe for the outcome.
        return liveData;
    }

    public MutableLiveData<RespModel> updateUser(Activity activity, ReqUpdateUser req) {
        // Updates a user through /car/message/user/updateUserInfo.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // One retry, IO work, main-thread delivery.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/user/updateUserInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getSubmitPb wraps the subscriber.
        flowable.subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption errors are logged and swallowed.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： error for null or empty plaintext.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the update result.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on bad JSON.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Stores the final transport error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Returned before the result.
        return liveData;
    }

    public MutableLiveData<RespModel> addUser(Activity activity, ReqAddUser req) {
        // Creates a user through /car/message/user/addUserInfo from ReqAddUser's string form.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Same retry and thread switching as the other calls.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/user/addUserInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getAddPb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged; plaintext stays null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // Reports DE： plus the raw reply.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse of the add outcome.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response when parsing fails.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the final error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Filled later.
        return liveData;
    }


    public MutableLiveData<RespQueryUser> queryUser(Activity activity, ReqQueryUser req) {
        // Fetches one user's detail from /car/message/user/queryUserInfo into RespQueryUser.
        final MutableLiveData<RespQueryUser> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // One retry; IO then main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/user/queryUserInfo", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getQueryPb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption failures are logged only.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply when nothing decrypted.
                    liveData.setValue(new RespQueryUser(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the user detail leniently.
                        RespQueryUser t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryUser.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on a JSON error.
                        liveData.setValue(new RespQueryUser(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the error left after the retry.
                liveData.setValue(new RespQueryUser(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Returned empty.
        return liveData;
    }

    public MutableLiveData<RespQueryUserList> queryUserList(ReqQueryUserList req) {
        // Lists users from /car/message/user/queryUserList, taking no Activity and using no
        // wrapper.
        final MutableLiveData<RespQueryUserList> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Same chain as every call: up to two posts, then main-thread delivery.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/user/queryUserList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Subscribed directly.
        flowable.subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged; plaintext stays null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： error for null or empty plaintext.
                    liveData.setValue(new RespQueryUserList(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the whole user list.
                        RespQueryUserList t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryUserList.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE list response on a parse failure.
                        liveData.setValue(new RespQueryUserList(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the final transport error in the list type.
                liveData.setValue(new RespQueryUserList(t));
            }

            @Override
            public void onComplete() {

            }

        });
        // The list arrives later through setValue.
        return liveData;
    }
    /**
     * end 用户管理 相关api对接
     */

    /**
     * start 角色管理 相关api对接
     */

    public MutableLiveData<RespModel> addRole(Activity activity, ReqAddRole req) {
        // Creates a role through /car/message/role/addRole, the only role call in this class.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Token read at call time; one retry; thread switch for delivery.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/role/addRole", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getAddPb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption exceptions are logged only.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply when plaintext is empty.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse into RespModel.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on bad JSON.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the final error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Observe for the result.
        return liveData;
    }
    /**
     * end 角色管理 相关api对接
     */

    /**
     * start 外调车 相关api对接
     */

    public MutableLiveData<RespQueryOutsideRentalCarList> queryOutsideRentalCarList(ReqQueryOutsideRentalCarList req) {
        // Lists outside-rental cars from /car/message/car/queryOutRentList, subscribing without a
        // wrapper.
        final MutableLiveData<RespQueryOutsideRentalCarList> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // One retry, IO work, main-thread callbacks.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/queryOutRentList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // A plain subscriber with no progress wrapper.
        flowable.subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption errors are logged and swallowed.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： error for null or empty plaintext.
                    liveData.setValue(new RespQueryOutsideRentalCarList(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the list with the lenient Gson.
                        RespQueryOutsideRentalCarList t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryOutsideRentalCarList.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE list response on a JSON error.
                        liveData.setValue(new RespQueryOutsideRentalCarList(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the transport error after the retry.
                liveData.setValue(new RespQueryOutsideRentalCarList(t));
            }

            @Override
            public void onComplete() {

            }

        });
        // Returned before the reply.
        return liveData;
    }

    public MutableLiveData<RespModel> addOutsideRentalCar(Activity activity, ReqAddOutsideRentalCar req) {
        // Adds an outside-rental car through /car/message/car/addOutRent.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Same chain: up to two posts, delivery on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/addOutRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getAddPb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged; plaintext stays null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // Reports DE： plus the raw reply.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the add result.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on a parse error.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Stores the final error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Filled asynchronously.
        return liveData;
    }

    public MutableLiveData<RespQueryOutsideRentalCar> queryOutsideRentalCar(Activity activity, ReqQueryOutsideRentalCar req) {
        // Reads one outside-rental car from /car/message/car/queryOutRent into
        // RespQueryOutsideRentalCar.
        final MutableLiveData<RespQueryOutsideRentalCar> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // One retry; IO then main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/queryOutRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getQueryPb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption failures are logged only.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： error when plaintext is null or empty.
                    liveData.setValue(new RespQueryOutsideRentalCar(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse of the detail.
                        RespQueryOutsideRentalCar t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryOutsideRentalCar.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response for unparsable JSON.
                        liveData.setValue(new RespQueryOutsideRentalCar(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the error left after the retry.
                liveData.setValue(new RespQueryOutsideRentalCar(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Returned empty.
        return liveData;
    }


    public MutableLiveData<RespModel> updateOutsideRentalCar(Activity activity, ReqUpdateOutsideRentalCar req) {
        // Saves outside-rental car changes through /car/message/car/updateOutRent.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Token read now; a failed post is repeated once.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/updateOutRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getSubmitPb wraps the subscriber.
        flowable.subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption exceptions are logged and swallowed.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply for null or empty plaintext.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the update result.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on bad JSON.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the transport error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Observe for the outcome.
        return liveData;
    }


    public MutableLiveData<RespModel> deleteOutsideRentalCar(Activity activity, ReqDeleteOutsideRentalCar req) {
        // Removes an outside-rental car through /car/message/car/delOutRent.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Same retry and threading chain as the other calls.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/delOutRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getDeletePb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged; plaintext stays null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： error when nothing decrypted.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse of the delete outcome.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on a parse failure.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the final error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Filled later on the main thread.
        return liveData;
    }
    /**
     * end 外调车 相关api对接
     */

    /**
     * start 长租车 相关api对接
     */
    public MutableLiveData<RespQueryLongRentalCarList> queryLongRentalCarList(ReqQueryLongRentalCarList req) {
        // Lists long-rental cars from /car/message/car/queryLongRentList, taking no Activity and
        // using no wrapper.
        final MutableLiveData<RespQueryLongRentalCarList> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Up to two posts on the IO pool; callbacks on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/queryLongRentList", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Subscribed directly.
        flowable.subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption errors are logged only.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply for null or empty plaintext.
                    liveData.setValue(new RespQueryLongRentalCarList(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the list reply.
                        RespQueryLongRentalCarList t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryLongRentalCarList.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE list response on a JSON error.
                        liveData.setValue(new RespQueryLongRentalCarList(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the transport error in the list type.
                liveData.setValue(new RespQueryLongRentalCarList(t));
            }

            @Override
            public void onComplete() {

            }

        });
        // Returned before the list arrives.
        return liveData;
    }

    public MutableLiveData<RespModel> addLongRentalCar(Activity activity, ReqAddLongRentalCar req) {
        // Adds a long-rental car through /car/message/car/addLongRent.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // One retry; IO then main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/addLongRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getAddPb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getAddPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged; plaintext stays null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： error with the raw reply.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse into RespModel.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on bad JSON.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Stores the final transport error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Observe for the result.
        return liveData;
    }


    public MutableLiveData<RespQueryLongRentalCar> queryLongRentalCar(Activity activity, ReqQueryLongRentalCar req) {
        // Reads one long-rental car from /car/message/car/queryLongRent into
        // RespQueryLongRentalCar.
        final MutableLiveData<RespQueryLongRentalCar> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Same chain as the other calls.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/queryLongRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getQueryPb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getQueryPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption failures are logged and swallowed.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply when plaintext is empty.
                    liveData.setValue(new RespQueryLongRentalCar(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the detail leniently.
                        RespQueryLongRentalCar t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespQueryLongRentalCar.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response when parsing fails.
                        liveData.setValue(new RespQueryLongRentalCar(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the error left after the retry.
                liveData.setValue(new RespQueryLongRentalCar(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Returned empty.
        return liveData;
    }


    public MutableLiveData<RespModel> updateLongRentalCar(Activity activity, ReqUpdateLongRentalCar req) {
        // Sends ReqUpdateLongRentalCar's string form and reports the server reply as RespModel.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // Token read at call time; a failed post is repeated once; delivery on the main thread.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/addLongRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getSubmitPb wraps the subscriber, as for the other updates.
        flowable.subscribe(ProgressSubscriberUtil.getSubmitPb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // A decryption exception is logged; plaintext stays null.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // The DE： error for null or empty plaintext.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Parses the update outcome.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on a parse error.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the final error.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Filled asynchronously.
        return liveData;
    }

    public MutableLiveData<RespModel> deleteLongRentalCar(Activity activity, ReqDeleteLongRentalCar req) {
        // Removes a long-rental car through /car/message/car/delLongRent.
        final MutableLiveData<RespModel> liveData = new MutableLiveData<>();
        String plaintext = req.toString();
        String ciphertext = getReqCiphertext(plaintext);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ciphertext);
        // One retry, IO work, main-thread callbacks.
        Flowable<String> flowable = HttpUtil.getApiServes().post("/car/message/car/delLongRent", UserPref.getToken(), body)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // getDeletePb wraps the subscriber with the activity.
        flowable.subscribe(ProgressSubscriberUtil.getDeletePb(activity, new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String ciphertext) {
                String plaintext = null;
                try {
                    // Decryption exceptions are logged only.
                    plaintext = MyAesUtil.decryptByCBC(ciphertext);
                } catch (Exception e) {
                    LogX.e(e);
                }
                if (TextUtils.isEmpty(plaintext)) {
                    // DE： plus the raw reply when nothing decrypted.
                    liveData.setValue(new RespModel(new Throwable("DE：" + ciphertext)));
                } else {
                    LogX.d("onNext plaintext=" + plaintext);
                    try {
                        // Lenient parse of the delete result.
                        RespModel t = MyGsonUtil.getLenienGson().fromJson(plaintext, RespModel.class);
                        liveData.setValue(t);
                    } catch (Exception e) {
                        // The JE response on bad JSON.
                        liveData.setValue(new RespModel(new Throwable("JE")));
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                // Wraps the transport error after the retry.
                liveData.setValue(new RespModel(t));
            }

            @Override
            public void onComplete() {

            }

        }));
        // Observe for the outcome.
        return liveData;
    }
    /**
     * end 长租车 相关api对接
     */


    /**
     * Requests are currently sent as plaintext; the body is passed through unchanged.
     */
    private static String getReqCiphertext(String plaintext) {
        // Every public method calls this with req.toString(), so a change here alters the body of
        // every request at once. A null argument would be returned as null.
        String ciphertext = plaintext;
        // The returned string goes straight into RequestBody.create as the HTTP body.
        return ciphertext;
    }

}
