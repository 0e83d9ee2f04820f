package zxm.android.car.company.chat.map

import zxm.android.car.company.map.ChatSelectMapActivity

/** 聊天里选择并发送位置的地图页 */
typealias LocationActivityGd = ChatSelectMapActivity
