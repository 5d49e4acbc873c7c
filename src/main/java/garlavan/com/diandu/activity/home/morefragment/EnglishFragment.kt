/*
 * Shows the same homework list and status filter as the all-items page, but every request carries
 * the label id read from MoreWorkActivity.labelRank3 instead of "0". Request building lives in
 * init(), which creates a new presenter and TeacherWorkCall on each call. The spinner, refresh and
 * load-more handlers all go through init(). Replies reach TeacherWorkCall, which drops those made
 * for an older status code, fills FragmentAdapter and calls Refresh to finish the indicator named
 * by aBoolean.
 */
package garlavan.com.diandu.activity.home.morefragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.galmera.musicplayer.AesUtils

import garlavan.com.diandu.R
import garlavan.com.diandu.activity.home.MoreWorkActivity
import garlavan.com.diandu.activity.home.morefragment.adapter.FragmentAdapter
import garlavan.com.diandu.activity.homework.HomeWorkActivity
import garlavan.com.diandu.bean.MoreWork
import garlavan.com.diandu.common.core.BaseApplication
import garlavan.com.diandu.common.core.BaseFragment
import garlavan.com.diandu.common.core.DataCall
import garlavan.com.diandu.common.core.exception.ApiException
import garlavan.com.diandu.common.util.JsonUtil
import garlavan.com.diandu.common.util.LogUtils
import garlavan.com.diandu.presenter.TeacherWrokListPresenter

import kotlinx.android.synthetic.main.fragment_english.*

class EnglishFragment : BaseFragment() {
    var presenter: TeacherWrokListPresenter? = null
    var shoppingAdapter: FragmentAdapter? = null
    // Status code for the "type" parameter. The spinner entries map 全部 to "10", 未完成 to "0", 批改中 to
    // "1", 需订正 to "2" and 已完成 to "3".
    var str = "10"
    // False selects the refresh indicator in Refresh and true selects the load-more one; it starts
    // false on this page.
    var aBoolean = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_english
    }

    override fun getPageName(): String {
        return "英语"
    }

    override fun initView() {}
    // Builds and sends one encrypted request for the current str and labelRank3. The new
    // TeacherWorkCall snapshots str, so callers must update str before calling, as the spinner
    // handler does.
    private fun init() {
        val map = HashMap<String, String>()
        presenter = TeacherWrokListPresenter(TeacherWorkCall())

        map["labelId"] = MoreWorkActivity.labelRank3.toString()
        map["type"] = str
        // Throws through !! when no token is stored.
        map["token"] = BaseApplication.getUser_2().getString("Token", null)!!

        try {
            presenter!!.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        shoppingAdapter = FragmentAdapter(context)
        recyclerView.adapter = shoppingAdapter
        shoppingAdapter!!.setCallback(object : FragmentAdapter.Callback {
            override fun onClickPictureListener(id: Int, name: String?, types: Int, labelId: Int, endTime: String?) {
                val intent = Intent(context, HomeWorkActivity::class.java)
                intent.putExtra("id", id.toString())
                intent.putExtra("name", name)
                intent.putExtra("title", "老师布置作业")
                intent.putExtra("type", "3")
                intent.putExtra("types", types)
                intent.putExtra("labelId", labelId)
                intent.putExtra("endTime", endTime)
                startActivity(intent)

            }

        })

        // The initial load repeats init()'s steps inline, using the default code "10".
        val map = HashMap<String, String>()

        val teacherWorkCall = TeacherWorkCall()
        presenter = TeacherWrokListPresenter(teacherWorkCall)

        map["labelId"] = MoreWorkActivity.labelRank3.toString()
        map["type"] = str
        map["token"] = BaseApplication.getUser_2().getString("Token", null)!!

        try {
            presenter!!.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val data = ArrayList<String>()
        data.add("全部")
        data.add("未完成")
        data.add("批改中")
        data.add("需订正")
        data.add("已完成")
        val myAdapter = ArrayAdapter(activity!!, R.layout.spinnerintem, data)
        myAdapter.setDropDownViewResource(R.layout.checkedtextview)//给下拉布局就行设置
        spinner.adapter = myAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                //此时拿到的是一个对象，需要把它转化成字符串
                val obj = spinner.getItemAtPosition(position)
                // A label outside these five leaves str unchanged, so init() sends the previous
                // filter again.
                when (obj.toString()) {
                    "全部" -> {
                        str = "10"
                    }
                    "未完成" -> {
                        str = "0"
                    }
                    "批改中" -> {
                        str = "1"
                    }
                    "需订正" -> {
                        str = "2"
                    }
                    "已完成" -> {
                        str = "3"
                    }
                }

                init()
            }

            //没有选中时的处理
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Refresh and load-more differ only in the flag value they set; both send the current
        // filter again.
        refreshLayout.setOnRefreshListener {
            init()
            aBoolean = false
        }
        refreshLayout.setOnLoadMoreListener {
            init()
            aBoolean = true
        }
    }

    fun Refresh(suss: Boolean) {
        // Skipped once the view is destroyed, because refreshLayout comes from the view.
        if (view == null) return
        if (suss) {
            if (aBoolean) {
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishRefresh()
            }
        } else {
            // On failure it closes whichever indicator the request opened.
            if (aBoolean) {
                refreshLayout.finishLoadMore(false)
            } else {
                refreshLayout.finishRefresh(false)
            }
        }
    }

    inner class TeacherWorkCall : DataCall<String> {
        /**
         * Captures str at the moment init() creates this callback.
         */
        private val type = str
        override fun success(data: String?, vararg any: Any) {
            LogUtils.loge("作业：", data)
            // Drops replies for a code the user has already switched away from. For example, a
            // "10" reply that arrives after 已完成 set str to "3" is ignored.
            if (type != str) return
            val moreWork = Gson().fromJson(data, MoreWork::class.java)
            val bean = moreWork.data
            // For a current reply, the parsed MoreWork list goes to the adapter and the indicator
            // is finished as successful.
            shoppingAdapter!!.setDate(bean)
            Refresh(true)
            bean.size
        }

        override fun fail(data: ApiException, vararg any: Any) {
            // Errors only close the indicator as failed. No stale check runs here, so a failure
            // from an older request also closes the indicator.
            Refresh(false)
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}
