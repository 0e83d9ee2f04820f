/*
 * Reuses the place-picker screen after the parent's setup has run: the confirm button is
 * relabelled "发送" and its click now calls screenshots().
 */
package zxm.android.car.company.map

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_location2.*

/**
 * 聊天发送位置: 与地址选择相同的地图和附近地点, "发送"返回选中地点和地图截图(SURE_POSITION)
 */
class ChatSelectMapActivity : PoiKeywordSearchActivity() {

    override fun savedInstanceState(savedInstanceState: Bundle?) {
        super.savedInstanceState(savedInstanceState)
        tv_send_position.text = "发送"
        tv_send_position.setOnClickListener {
            screenshots()
        }
    }
}
