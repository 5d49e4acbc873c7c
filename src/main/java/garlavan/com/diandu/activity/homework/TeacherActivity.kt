/*
 * Screen with a back button and a list built on TeacherAdapter; it creates the adapter with the
 * activity and passes it no data here.
 */
package garlavan.com.diandu.activity.homework

import androidx.recyclerview.widget.LinearLayoutManager

import garlavan.com.diandu.R
import garlavan.com.diandu.activity.homework.adapter.TeacherAdapter
import garlavan.com.diandu.common.core.BaseActivity

import kotlinx.android.synthetic.main.activity_teacher.*

class TeacherActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_teacher
    }

    override fun initView() {
        back.setOnClickListener {
            finish()
        }
       // The layout manager refuses vertical scrolling, so the RecyclerView never scrolls its
       // items itself.
       recyclerview.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        var shopfagment = TeacherAdapter(this)
        recyclerview.adapter = shopfagment

    }

    override fun destoryData() {
    }
}
