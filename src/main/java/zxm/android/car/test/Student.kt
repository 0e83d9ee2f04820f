/*
 * Serializable age and name with a list and a map of nested St records, which setdata fills with
 * one St.
 */
package zxm.android.car.test

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class Student : Serializable {

    var age = 15

    var name = "530"

    /**
     * TODO 集合测试
     */
    val list:MutableList<St> = ArrayList()

    /**
     * TODO Map测试
     */
    val mutableMap:MutableMap<String,St> = HashMap()

    fun setdata(){
        val st = St().apply {
            age = 25
            name = "xxxxx"
        }

        list.add(st)

        // Keyed by this Student's name, not st.name, so repeated calls replace one map entry while
        // the list keeps growing.
        mutableMap.put(name,st)
    }

    class St:Serializable{

        var age = 15

        var name = "530"

    }


}
