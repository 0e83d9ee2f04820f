/*
 * Feeds a banner carousel with MqVo messages. Each message gets a top_line_item2 view that shows
 * only its title, and the banner library handles holder creation and binding per page.
 */
package zxm.android.car.company.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import zxm.android.car.R
import zxm.android.car.mqttv3.MqVo

class TopLineAdapter(mDatas: List<MqVo>) : BannerAdapter<MqVo, TopLineAdapter.TopLineHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TopLineHolder {
        val view = BannerUtils.getView(parent, R.layout.top_line_item2)
        return TopLineHolder(view)
    }
    override fun onBindView(holder: TopLineHolder, data: MqVo, position: Int, size: Int) {
        holder.message.text = data.title
    }

    /**
     * Looks up the message TextView once per holder, so each bind only sets its text.
     */
    class TopLineHolder(view: View) : RecyclerView.ViewHolder(view) {
        var message: TextView = view.findViewById(R.id.message)
    }

}
