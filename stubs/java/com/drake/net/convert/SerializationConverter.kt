// Stand-in for Net (com.github.liangjingkanji:Net): converter for the app's envelope
// {"code":"1","message":"...","body":...} and kotlinx-serializable models.
package com.drake.net.convert

import com.drake.net.exception.NetException
import com.drake.net.request.kType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import okhttp3.Response
import java.lang.reflect.Type

/**
 * String gives the raw body. Otherwise the envelope's code must equal [success] (else a
 * NetException with its message); "body" is decoded into the type, or, when the body is absent
 * or does not fit, the whole envelope (e.g. BaseModel {code, message}).
 */
class SerializationConverter(private val success: String = "1") : NetConverter {

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
    }

    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R {
        val text = response.body?.string() ?: ""
        if (!response.isSuccessful) throw NetException(response, "服务异常(${response.code})")
        if (succeed == String::class.java) return text as R
        val kType = response.request.kType
        val serializer = if (kType != null) serializer(kType) else serializer(succeed)
        val element = json.parseToJsonElement(text)
        if (element !is JsonObject || !element.containsKey("code")) {
            return json.decodeFromJsonElement(serializer, element) as R
        }
        val code = (element["code"] as? JsonPrimitive)?.content
        if (code != success) {
            throw NetException(response, (element["message"] as? JsonPrimitive)?.content)
        }
        val body = element["body"]
        if (body == null || body is JsonNull) {
            if (kType?.isMarkedNullable == true) return null as R
            return json.decodeFromJsonElement(serializer, element) as R
        }
        return try {
            json.decodeFromJsonElement(serializer, body) as R
        } catch (e: IllegalArgumentException) {
            // SerializationException is one: the body does not fit, try the envelope itself
            try {
                json.decodeFromJsonElement(serializer, element) as R
            } catch (ignored: IllegalArgumentException) {
                throw e
            }
        }
    }
}
