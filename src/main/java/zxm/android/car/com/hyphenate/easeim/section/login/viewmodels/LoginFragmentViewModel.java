/*
 * Logs in to the chat SDK with either a password or a token and reports loading, success or error
 * through loginObservable. On success it turns on auto-login and registers the message listener
 * before posting a user built from the given name.
 */
package zxm.android.car.com.hyphenate.easeim.section.login.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import zxm.android.car.com.hyphenate.easeim.DemoHelper;
import zxm.android.car.com.hyphenate.easeim.HxMsgListener;
import zxm.android.car.com.hyphenate.easeim.common.net.Resource;

public class LoginFragmentViewModel extends ViewModel {
    private final MutableLiveData<Resource<EaseUser>> loginObservable = new MutableLiveData<>();

    public LiveData<Resource<EaseUser>> getLoginObservable() {
        return loginObservable;
    }

    /**
     * 登录环信
     *
     * @param isTokenFlag pwd 是 token 而不是密码
     */
    public void login(String userName, String pwd, boolean isTokenFlag) {
        // Uses postValue because the SDK calls back off the main thread. Loading is posted first,
        // so observers see it before any result.
        loginObservable.postValue(Resource.loading(null));
        EMCallBack callBack = new EMCallBack() {
            @Override
            public void onSuccess() {
                // Runs before the success value is posted, so observers react only after
                // auto-login and the message listener are already set.
                DemoHelper.getInstance().setAutoLogin(true);
                HxMsgListener.addMessageListener();
                loginObservable.postValue(Resource.success(new EaseUser(userName)));
            }

            @Override
            public void onError(int code, String error) {
                loginObservable.postValue(Resource.error(code, error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        // The flag only chooses which SDK call to make. Both calls share the same callback.
        if (isTokenFlag) {
            EMClient.getInstance().loginWithToken(userName, pwd, callBack);
        } else {
            EMClient.getInstance().login(userName, pwd, callBack);
        }
    }
}
