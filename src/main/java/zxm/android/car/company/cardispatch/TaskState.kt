/*
 * Maps a numeric order or task state to its Chinese display label. Codes 1–12 each have a label,
 * and any other value yields an empty string.
 */
package zxm.android.car.company.cardispatch

class TaskState {
    companion object{

        /**
         * 把任务状态码转换为显示文字，未知状态返回空字符串
         */
        fun getTaskState(commonOrderState:Int):String{
            // Stays empty for codes outside 1–12, such as 0 or 13, so callers get an empty label
            // instead of an exception.
            var state = ""
            when(commonOrderState) {
                1-> { state = "等待司机确认" }
                2-> { state = "司机拒绝接单" }
                3-> { state = "进行中"}
                4-> { state = "已完成"}
                5-> { state = "已取消"}

                // Codes 6–8 and 11 describe states on the peer side, while 1–4 and 10 describe
                // driver states.
                6-> { state = "等待同行抢单" }
                7-> { state = "等待同行确认" }
                8-> { state = "同行拒绝接单" }
                9-> { state = "已删除"}
                10-> { state = "司机确认接单" }
                11-> { state = "同行确认接单" }
                12-> { state = "订单已取消"}
            }
            return state
        }
    }
}
