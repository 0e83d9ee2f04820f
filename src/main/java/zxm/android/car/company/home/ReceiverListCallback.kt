/*
 * Copies each user's nickname into the shared MyApplication.hxUseMap, keyed by username. A later
 * entry with the same name overwrites an earlier one, and a failed request leaves the map as it
 * was.
 */
package zxm.android.car.company.home

import zxm.android.car.com.hyphenate.easeim.section.conversation.HXmsgModel
import zxm.android.car.config.MyApplication
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback

/**
 * Nicknames of the IM users I talk to (API.getReceiverList), used in notifications.
 */
class ReceiverListCallback : HoCallback<List<HXmsgModel>>() {

    override fun handleSuccess(json: String, response: HoBaseResponse<List<HXmsgModel>>) {
        response.body?.forEach {
            MyApplication.hxUseMap[it.username] = it.nickname
        }
    }

    override fun onErrorResponse(err: String) {
    }
}
