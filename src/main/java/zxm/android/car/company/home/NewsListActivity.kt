/*
 * Shows a pull-to-refresh list of news items loaded from the server. initConfig sets up the views,
 * attaches an adapter over a shared mutable list and starts the first load. Each pull calls
 * getData again after a short delay. getData posts an empty JSON body to the news-list endpoint,
 * replaces the list's contents with the response, notifies the adapter, and stops the refresh
 * indicator when the request finishes.
 */
package zxm.android.car.company.home

import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import kotlinx.android.synthetic.main.activity_news_list.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet

class NewsListActivity : SyBaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_news_list
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        backImage.setOnClickListener { finish() }
        // The adapter and its list are property initializers, so they already exist by the time
        // this runs.
        recyclerView.adapter = newsdapter
        pullRefresh.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onRefresh() {
                pullRefresh.postDelayed({
                    getData()
                }, 290)
            }

            override fun onMoveTarget(offset: Int) {

            }

            override fun onMoveRefreshView(offset: Int) {

            }

        })
        getData()
    }

    val newsItemMdels = mutableListOf<NewslistVo>()
    val newsdapter = Newsdapter2(newsItemMdels)

    fun getData() {
        OkgoNet.getInstance()
            .post(API.newslist, "{}", object : HoCallback<List<NewslistVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<NewslistVo>>) {
                    // Clearing before the null check means an empty or null body leaves an empty
                    // list rather than stale items.
                    newsItemMdels.clear()
                    if (!response.body.isNullOrEmpty()) {
                        newsItemMdels.addAll(response.body!!)
                    }
                    newsdapter.notifyDataSetChanged()
                }

                override fun onErrorResponse(err: String) {

                }

                override fun onFinish() {
                    super.onFinish()
                    // The safe call skips stopping the indicator if the view cannot be found.
                    findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh)?.finishRefresh()
                }

            })
    }


}
