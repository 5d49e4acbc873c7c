/*
 * Lists teacher-assigned homework for a second label in a RecyclerView, filtered by a status
 * spinner and reloaded by pull-to-refresh or load-more. Each load builds a labelId/type/token map,
 * turns it into JSON, encrypts it with AesUtils and passes it to a new TeacherWrokListPresenter
 * with a fresh TeacherWorkCall. The spinner writes the status code into str, and each call
 * remembers the str it was created with, so an answer is used only while that filter is still
 * selected. aBoolean, set by the refresh listeners, tells Refresh which indicator to close.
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
import kotlinx.android.synthetic.main.fragment_math.*

class MathFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_math
    }

    // Status code sent as "type". It starts at "10", the code of the spinner's first entry.
    var str = "10"

    override fun getPageName(): String {
        return "数学"
    }


    override fun initView() {
    }

    // Replaced on every request, so it holds only the latest presenter.
    var presenter: TeacherWrokListPresenter? = null

    // Needs a stored "Token", because the !! throws outside the try. Errors inside the try are
    // printed and swallowed, leaving indicators open.
    private fun init() {
        val map = HashMap<String, String>()
        presenter = TeacherWrokListPresenter(TeacherWorkCall())
        map["labelId"] = MoreWorkActivity.labelRank2.toString()
        map["type"] = str
        val s: String = BaseApplication.getUser_2().getString("Token", null)!!
        map["token"] = s
        try {
            presenter!!.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // false after pull-to-refresh and true after load-more. Refresh reads it to choose the
    // indicator.
    var aBoolean = false
    // On success, closes the load-more or the refresh indicator depending on aBoolean. On failure,
    // closes the same indicator, marked unsuccessful.
    fun Refresh(b: Boolean) {
        // Callbacks can outlive the view. refreshLayout is resolved through the view, so this
        // return stops that lookup when there is no view.
        if (view == null) return
        if (b) {
            if (aBoolean) {
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishRefresh()
            }
        } else {
            if (aBoolean) {
                refreshLayout.finishLoadMore(false)
            } else {
                refreshLayout.finishRefresh(false)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }


    // Set in onViewCreated. success dereferences it with !!.
    var shoppingAdapter: FragmentAdapter? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        shoppingAdapter = FragmentAdapter(context)
        recyclerView.adapter = shoppingAdapter
        // Row taps open HomeWorkActivity. "type" is always "3", while the item's own type travels
        // as "types".
        shoppingAdapter!!.setCallback(object : FragmentAdapter.Callback {
            override fun onClickPictureListener(id: Int, name: String?, type: Int, labelId: Int, endTime: String?) {

                var intent = Intent(context, HomeWorkActivity::class.java)
                intent.putExtra("id", id.toString())
                intent.putExtra("name", name)
                intent.putExtra("title", "老师布置作业")
                intent.putExtra("type", "3")
                intent.putExtra("types", type)
                intent.putExtra("labelId", labelId)
                intent.putExtra("endTime", endTime)
                startActivity(intent)

            }
        })


        // Initial load with the default str, issued before the listeners below are attached.
        val map = HashMap<String, String>()
        presenter = TeacherWrokListPresenter(TeacherWorkCall())
        map["labelId"] = MoreWorkActivity.labelRank2.toString()
        val s: String = BaseApplication.getUser_2().getString("Token", null)!!
        map["type"] = str
        map["token"] = s
        try {
            presenter!!.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        var list = ArrayList<String>()
        list.add("全部")
        list.add("未完成")
        list.add("批改中")
        list.add("需订正")
        list.add("已完成")
        // Labels map, in order, to "10", "0", "1", "2" and "3" in onItemSelected.
        var adapter: ArrayAdapter<String> = ArrayAdapter(activity!!, R.layout.spinnerintem, list)
        adapter.setDropDownViewResource(R.layout.checkedtextview)
        spinner.setAdapter(adapter)
        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            // Compares label text, not position. Any selection reloads, including the initial one
            // a Spinner reports, so the first list can be requested twice.
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var adapter = spinner.getItemAtPosition(position)
                if (adapter.toString() == "全部") {
                    str = "10"
                } else if (adapter.toString() == "未完成") {
                    str = "0"
                } else if (adapter.toString() == "批改中") {
                    str = "1"
                } else if (adapter.toString() == "需订正") {
                    str = "2"
                } else if (adapter.toString() == "已完成") {
                    str = "3"
                }

                init()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }

        })

        // No paging key is sent, so load-more repeats the refresh request. Only the indicator
        // Refresh closes differs.
        refreshLayout.setOnRefreshListener { _ ->
            init()
            aBoolean = false
        }
        refreshLayout.setOnLoadMoreListener {
            init()
            aBoolean = true
        }


    }

    inner class TeacherWorkCall : DataCall<String> {
        /**
         * Captures the filter in force when the request was built. For example, a request is built
         * with str "0", then the user picks the label mapped to "3". When the "0" answer arrives,
         * "0" != "3", so it is ignored. Two requests with the same str, such as a refresh followed
         * by load-more, both pass.
         */
        private val type = str
        override fun fail(data: ApiException, vararg args: Any) {
            // Failures are not checked against str, so an outdated failure still closes the
            // current indicator.
            Refresh(false)
        }

        override fun success(data: String?, vararg args: Any?) {
            // Logged before the filter check, so ignored answers are logged as well.
            LogUtils.loge("作业：", data)
            if (type != str) return
            // A null data string makes Gson return null, and then reading moreWork.data throws.
            var moreWork = Gson().fromJson(data, MoreWork::class.java)
            var data = moreWork.data
            shoppingAdapter!!.setDate(data)

            Refresh(true)

            if (data.size > 0) {
            } else {
            }

        }
    }


}
