/*
 * Decides at start-up whether the previous chat login can be reused. It returns a new LiveData
 * that already holds either success or a USER_NOT_LOGIN error.
 */
package zxm.android.car.com.hyphenate.easeim.section.login.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import zxm.android.car.com.hyphenate.easeim.DemoHelper;
import zxm.android.car.com.hyphenate.easeim.HxMsgListener;
import zxm.android.car.com.hyphenate.easeim.common.net.Resource;

public class SplashViewModel extends ViewModel {

    /**
     * 自动登录：上次已登录且开启了自动登录时成功（true），否则返回未登录的错误
     */
    public LiveData<Resource<Boolean>> getLoginData() {
        MutableLiveData<Resource<Boolean>> data = new MutableLiveData<>();
        // Both conditions must hold: the auto-login flag and an earlier SDK login. The message
        // listener is registered only on this path.
        if (DemoHelper.getInstance().getModel().isAutoLogin() && EMClient.getInstance().isLoggedInBefore()) {
            HxMsgListener.addMessageListener();
            // Uses setValue, so getLoginData must be called on the main thread.
            data.setValue(Resource.success(true));
        } else {
            data.setValue(Resource.error(EMError.USER_NOT_LOGIN, "未登录"));
        }
        return data;
    }
}
