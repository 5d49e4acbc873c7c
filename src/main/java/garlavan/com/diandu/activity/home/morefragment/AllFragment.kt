/*
 * Shows the teacher-assigned homework list in a RecyclerView. It fetches the list through
 * TeacherWrokListPresenter with labelId fixed at "0" and a status code held in str. onViewCreated
 * wires everything: the adapter's click callback opens HomeWorkActivity, an initial request goes
 * out, and the status spinner and the refresh and load-more listeners each send the same encrypted
 * parameter map again. Replies reach the inner TeacherWorkCall, which fills the adapter and calls
 * Refresh to close the indicator chosen by aBoolean. str is shared state: each callback snapshots
 * it, and replies made for an older filter are dropped.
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

import kotlinx.android.synthetic.main.fragment_all.*

class AllFragment : BaseFragment() {

    var presenter: TeacherWrokListPresenter? = null
    var shoppingAdapter: FragmentAdapter? = null
    // Status code sent as the "type" parameter. "10" matches the first spinner entry 全部, and the
    // spinner maps the other four entries to "0" through "3".
    var str = "10"
    // True means the latest action was load-more and false means a pull-to-refresh; Refresh reads
    // it to pick which indicator to finish. It starts true, so the first reply closes the
    // load-more indicator.
    var aBoolean = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_all

    }

    override fun getPageName(): String {
        return "全部"
    }

    override fun initView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        recyclerView.layoutManager = LinearLayoutManager(context)
        shoppingAdapter = FragmentAdapter(context)
        recyclerView.adapter = shoppingAdapter
        // Tapping a row opens HomeWorkActivity with the row's id as a string, its name, types,
        // labelId and end time, plus a fixed title and type "3".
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

        // The request parameters are labelId "0", the current status code and the saved token. The
        // map is turned into JSON, encrypted with AesUtils and passed to the presenter.
        val map = HashMap<String, String>()

        val teacherWorkCall = TeacherWorkCall()
        presenter = TeacherWrokListPresenter(teacherWorkCall)

        map["labelId"] = "0"
        map["type"] = str
        // The !! throws if no "Token" value is stored, so a saved token is a precondition here and
        // in every listener below.
        map["token"] = BaseApplication.getUser_2().getString("Token", null)!!

        // Exceptions from serializing, encrypting or sending are printed and not rethrown, so view
        // setup continues.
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
                // Maps the selected label to a status code. For example, 需订正 at position 3 gives
                // str "2". A label outside these five keeps the previous code.
                if (obj.toString() == "全部") {
                    str = "10"
                } else if (obj.toString() == "未完成") {
                    str = "0"
                } else if (obj.toString() == "批改中") {
                    str = "1"
                } else if (obj.toString() == "需订正") {
                    str = "2"
                } else if (obj.toString() == "已完成") {
                    str = "3"
                }

                // A new TeacherWorkCall is built after str changes, so it captures the new code;
                // replies to callbacks made for the old code are then ignored.
                presenter = TeacherWrokListPresenter(TeacherWorkCall())
                val map = HashMap<String, String>()

                map["labelId"] = "0"
                map["type"] = str
                map["token"] = BaseApplication.getUser_2().getString("Token", null)!!

                try {
                    presenter!!.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //没有选中时的处理
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        refreshLayout.setOnRefreshListener {
            val map = HashMap<String, String>()

            map["labelId"] = "0"
            map["type"] = str
            map["token"] = BaseApplication.getUser_2().getString("Token", null)!!

            try {
                presenter!!.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Marks the pending request as a refresh, so Refresh finishes the refresh indicator.
            aBoolean = false

        }
        refreshLayout.setOnLoadMoreListener {
            val map = HashMap<String, String>()

            // Load-more and the filter build a new presenter and callback, while refresh reuses the
            // latest one.
            presenter = TeacherWrokListPresenter(TeacherWorkCall())

            map["labelId"] = "0"
            map["type"] = str
            map["token"] = BaseApplication.getUser_2().getString("Token", null)!!

            try {
                presenter!!.reqeust(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Marks the pending request as load-more, so the reply closes the load-more indicator.
            aBoolean = true

        }

    }

    // On failure it closes the indicator that aBoolean points to, marking it as failed.
    fun Refresh(suss: Boolean) {
        // Returns early once the view is gone, because refreshLayout is looked up from the
        // fragment's view.
        if (view == null) return
        if (suss) {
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

    inner class TeacherWorkCall : DataCall<String> {
        /**
         * Snapshot of str taken when this callback is constructed; it is compared with the live
         * str when a reply arrives.
         */
        private val type = str
        override fun success(data: String?, vararg any: Any) {
            LogUtils.loge("作业：", data)
            // Stale-reply check. A callback created while str was "10" ignores its reply if the
            // user has since picked 未完成 (str "0"), leaving the list and indicator to the newer
            // request.
            if (type != str) return
            // Parses the JSON reply into MoreWork and hands its data list to the adapter before
            // closing the indicator as successful.
            val moreWork = Gson().fromJson(data, MoreWork::class.java)
            val bean = moreWork.data
            shoppingAdapter!!.setDate(bean)
            Refresh(true)
            bean.size
        }

        override fun fail(data: ApiException, vararg any: Any) {
            // Any API error only closes the current indicator as failed; the adapter is not
            // touched, so the list keeps its previous rows.
            Refresh(false)
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}
