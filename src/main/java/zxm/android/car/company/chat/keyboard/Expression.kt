/*
 * A serializable value that pairs a resource id with an optional unique key. toString prints the
 * key in quotes, even when it is null.
 */
package zxm.android.car.company.chat.keyboard

import java.io.Serializable

data class Expression(
    var resId: Int,
    var unique: String?
):Serializable{
    override fun toString(): String {
        return "Expression(resId=$resId, unique='$unique')"
    }
}
