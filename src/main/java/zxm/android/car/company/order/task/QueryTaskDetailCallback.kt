/*
 * Handles the task-detail response. A non-empty list shows its first task and fills taskRv with a
 * TaskNaneAdapter. Clicking an item shows that task and makes it the only map entry, keyed by
 * taskId.
 */
package zxm.android.car.company.order.task

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import zxm.android.car.R
import zxm.android.car.company.order.adapter.TaskNaneAdapter
import zxm.android.car.company.order.vo.NewTaskDetailsVo
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.util.visible

class QueryTaskDetailCallback(private val activity:AddOrderTaskActivity): HoCallback<List<NewTaskDetailsVo>>(){
    override fun onErrorResponse(err: String) {

    }

    override fun handleSuccess(json: String, response: HoBaseResponse<List<NewTaskDetailsVo>>) {
        val body = response.body
        // A null or empty body leaves the task list layout and the RecyclerView untouched.
        if (body != null && body.isNotEmpty()){
            val adapter = TaskNaneAdapter(body as MutableList<NewTaskDetailsVo>)
            val newTaskDetailsVo = body[0]
            activity.showNetData(newTaskDetailsVo)
            // Clearing before the put keeps the map at exactly one entry, the task now shown.
            adapter.map.clear()
            adapter.map[newTaskDetailsVo.taskId] = newTaskDetailsVo
            activity.findViewById<LinearLayout>(R.id.task_list_layout).visible()
            activity.findViewById<RecyclerView>(R.id.taskRv).adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                val newTaskDetailsVo =  body[position]
                activity.showNetData(newTaskDetailsVo)
                adapter.map.clear()
                adapter.map[body[position].taskId] = body[position]
                // Redraws every row after the map changes: clicking position 2 of three tasks
                // replaces the first task's entry with the third's.
                adapter.notifyDataSetChanged()
            }
        }
    }

}
