/*
 * Shows teacher-assigned homework for the label in MoreWorkActivity.labelRank5, filtered by a
 * status spinner and reloaded by pull-to-refresh and load-more. Every load builds a map of
 * labelId, type and the stored token, turns it into JSON, encrypts it with AesUtils and hands it
 * to a new TeacherWrokListPresenter, whose TeacherWorkCall receives the reply. The str field is
 * the shared filter: the spinner writes it, each request sends it, and each callback compares
 * against it to ignore replies for an older filter. The aBoolean flag tells Refresh which
 * indicator to end.
 */
package garlavan.com.diandu.activity.home.morefragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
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

import kotlinx.android.synthetic.main.fragment_science.*

import java.util.ArrayList
import java.util.HashMap

class ScienceFragment : BaseFragment() {
    var shoppingAdapter: FragmentAdapter? = null
    /**
     * Set by the refresh and load-more listeners so Refresh ends the indicator of the gesture that
     * started the load.
     */
    var aBoolean = false
    var presenter: TeacherWrokListPresenter? = null
    /**
     * Status code sent as "type"; "10" is the all-statuses choice and is what the first load
     * sends.
     */
    var str: String = "10"
    /**
     * Sends one list request with the current str; a new presenter and callback are made on each
     * call, so each callback holds the filter in force when its request was sent.
     */
    private fun init() {
        val map: HashMap<String?, String?> = HashMap<String?, String?>()
        presenter = TeacherWrokListPresenter(TeacherWorkCall())
        map.put("labelId", MoreWorkActivity.labelRank5.toString());
        map.put("type", str)
        val user_2 = BaseApplication.getUser_2()
        // Throws if nothing is stored under "Token"; this line is outside the try, so that
        // exception is not caught here.
        val token = user_2.getString("Token", null)!!
        map.put("token", token)
        try {
            // Exceptions from building the JSON, encrypting or calling the presenter are only
            // printed; Refresh is not called for them.
            presenter!!.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_science
    }

    override fun initView() {
    }
    /**
     * true means the load succeeded, and aBoolean picks which indicator to end; a failure ends
     * that indicator as failed.
     */
    fun Refresh(boolean: Boolean) {
        // Replies can arrive after the fragment's view is gone, when refreshLayout can no longer
        // be reached.
        if (view == null) return
        if (boolean) {
            if (aBoolean) {
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishRefresh()
            }
        } else if (aBoolean) {
            refreshLayout.finishLoadMore(false)
        } else {
            refreshLayout.finishRefresh(false)

        }
    }
    override fun getPageName(): String {
        return "科学";
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

//老师作业
        recyclerView.layoutManager = LinearLayoutManager(context)
        shoppingAdapter = FragmentAdapter(context)
        recyclerView.adapter = shoppingAdapter
        shoppingAdapter!!.setCallback(object : FragmentAdapter.Callback {
            override fun onClickPictureListener(
                id: Int,
                name: String?,
                type: Int,
                types: Int,
                endTime: String?
            ) {
                // HomeWorkActivity gets the id as a string and a fixed type "3"; the adapter's
                // type and types travel under the keys "types" and "labelId".
                val intent: Intent = Intent(context, HomeWorkActivity::class.java)
                intent.putExtra("id", id.toString())
                intent.putExtra("name", name)
                intent.putExtra("title", "老师布置作业")
                intent.putExtra("type", "3")
                intent.putExtra("types", type)
                intent.putExtra("labelId", types)
                intent.putExtra("endTime", endTime)
                startActivity(intent)
            }


        })
        // First load, built the same way as init; it runs after the adapter is attached because
        // the reply is passed to shoppingAdapter.
        val map: HashMap<String?, String?> = HashMap<String?, String?>()
        val call: DataCall<String> = TeacherWorkCall()
        presenter = TeacherWrokListPresenter(call)
        map.put("labelId", MoreWorkActivity.labelRank5.toString());
        map.put("type", str)
        val user_2 = BaseApplication.getUser_2()
        val token = user_2.getString("Token", null)!!
        map.put("token", token)
        try {
            presenter!!.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var datalist: MutableList<String> = ArrayList()
        datalist.add("全部")
        datalist.add("未完成")
        datalist.add("批改中")
        datalist.add("需订正")
        datalist.add("已完成")
        // getActivity()!! throws if the fragment is not attached to an activity at this point.
        var adapter = ArrayAdapter<String>(getActivity()!!, R.layout.spinnerintem, datalist)
        adapter.setDropDownViewResource(R.layout.checkedtextview)
        spinner.setAdapter(adapter)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Maps the chosen label to a status code, for example the second entry gives "0"
                // and the last gives "3", then reloads; a label not matched here leaves str
                // unchanged.
                val s: String = spinner.getItemAtPosition(position).toString()
                if (s.toString() == "全部") {
                    str = "10"
                } else if (s.toString() == "未完成") {
                    str = "0"
                } else if (s.toString() == "批改中") {
                    str = "1"
                } else if (s.toString() == "需订正") {
                    str = "2"
                } else if (s.toString() == "已完成") {
                    str = "3"
                }
                init()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }


//刷新时调用
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The flag is set right after the request is sent; Refresh reads it only when the
                // reply comes back.
                init()

                aBoolean = false
            }
        })
//加载更多时调用
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Sends the same request as a refresh, with no paging value, and marks the reply
                // as belonging to a load-more.
                init()

                aBoolean = true
            }

        })
    }

    inner class TeacherWorkCall : DataCall<String> {
        /**
         * Captured when the callback is created, which is when its request is sent. Example:
         * choosing the second entry (str "0") and then the last (str "3") before the first reply
         * arrives makes that first reply fail the check below.
         */
        private val type = str
        override fun success(data: String?, vararg objects: Any) {
            LogUtils.loge("作业：", data)
            // A reply for an older filter returns here without touching the list or calling
            // Refresh.
            if (type != str) return
            val gson = Gson()
            // The reply is plain JSON parsed into MoreWork; its data list goes to the adapter for
            // both refresh and load-more.
            var mWork = gson.fromJson<MoreWork>(data, MoreWork::class.java)
            var datalist: MutableList<MoreWork.DataBean> = mWork.data
            shoppingAdapter!!.setDate(datalist)


            Refresh(true)

            if (datalist.size==0){

            }


        }

        override fun fail(data: ApiException, vararg objects: Any) {
            // Any failure ends the current indicator as failed and leaves the list as it was.
            Refresh(false)
        }

    }
}
