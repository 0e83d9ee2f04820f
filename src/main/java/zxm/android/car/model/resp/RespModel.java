/*
 * Base response holding a code string and a message; isError treats any code except "1" as
 * failure. The Throwable constructor passes the exception to LogX.e and builds such a failure with
 * code "-1".
 */
package zxm.android.car.model.resp;

import android.text.TextUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import zxm.android.car.R;
import zxm.config.BaseApplication;
import zxm.util.LogX;

public class RespModel {
    private final int ERROR_CODE = -1;
    private String code;
    private String message;

    public RespModel() {}

    public RespModel(Throwable t) {
        LogX.e(t);
        code = String.valueOf(ERROR_CODE);
        // Checked before the IOException branch because ConnectException and UnknownHostException
        // are IOException subclasses and would otherwise get the connect-error text.
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            message = BaseApplication.getInstance().getString(R.string.report_net_error);
        } else if (t instanceof HttpException || t instanceof IOException) {
            message = BaseApplication.getInstance().getString(R.string.report_connect_error);
        } else {
            // Falls back to toString when the message is null or empty, so a NullPointerException
            // without a message shows as java.lang.NullPointerException.
            message = TextUtils.isEmpty(t.getMessage()) ? t.toString() : t.getMessage();
        }
    }

    /**
     * A null code also counts as an error; that is the state after the no-argument constructor
     * when setCode is never called.
     */
    public boolean isError() {
        return !"1".equals(getError());
    }

    public String getError() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResponseModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
