/*
 * Shares one lazily built Gson that parses leniently and writes null fields, and uses it to parse
 * JSON into a given Type.
 */
package zxm.android.car.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

object MyGsonUtil {
    private val gson: Gson by lazy { GsonBuilder().setLenient().serializeNulls().create() }

    //宽松解析
    @JvmStatic
    fun getLenienGson(): Gson = gson

    @JvmStatic
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
