/*
 * Base class for request bodies: toString passes the object itself to GsonUtil.toJson, logs the
 * resulting JSON, then returns it.
 */
package zxm.android.car.model.req;

import zxm.util.GsonUtil;
import zxm.util.LogX;

/**
 * 入参
 */
public class ReqModel {

    @Override
    public String toString() {
        String json = GsonUtil.toJson(this);
        LogX.d(json);
        return json;
    }
}
