/*
 * Loads a WrongBean from MistakesIndexPresenter when the screen starts and lists its hzLabel
 * entries. initView puts the stored token into a map, turns it into JSON, runs it through
 * AesUtils.Encrypt and sends it. The DataCall callback parses the reply with Gson, keeps it in the
 * companion field and binds it to a WrongAdapter. Tapping a row opens WrongActivity.
 */
package garlavan.com.diandu.activity.wrong

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galmera.musicplayer.AesUtils
import garlavan.com.diandu.R
import garlavan.com.diandu.activity.wrong.adapter.WrongAdapter
import garlavan.com.diandu.bean.WrongBean
import garlavan.com.diandu.common.core.BaseActivity
import garlavan.com.diandu.common.core.BaseApplication
import garlavan.com.diandu.common.core.DataCall
import garlavan.com.diandu.common.core.exception.ApiException
import garlavan.com.diandu.common.util.JsonUtil
import garlavan.com.diandu.common.util.LogUtils
import garlavan.com.diandu.presenter.MistakesIndexPresenter
import android.content.Intent
import java.util.HashMap

class HistoryActivity : BaseActivity() {
    companion object{
        /**
         * Lives in the companion object, so the last parsed data outlives this activity and is
         * shared by every instance. It is overwritten on each successful response.
         */
        var data1:WrongBean.DataBean?=null
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_history
    }

    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        val map = HashMap<String, String>()
        var presenter = MistakesIndexPresenter(object : DataCall<String> {
            override fun success(data: String?, vararg args: Any?) {
                LogUtils.e("错题库History：" + data)
                val bean: WrongBean = Gson().fromJson(data, WrongBean::class.java)
                data1 = bean.data
                findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@HistoryActivity)
                val adapter = WrongAdapter(this@HistoryActivity, 0)
                findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                // The !! expects the response to hold a data object. hzLabel supplies the rows.
                adapter.setData(data1!!.hzLabel)
                adapter.setOnClickListeners(object :WrongAdapter.setonClick{
                    override fun onclick(i: Int, labelName: String) {
                        val intent = Intent(this@HistoryActivity, WrongActivity::class.java)
                        // Every extra is a string. For example, label "A" tapped at index 2 gives
                        // type "2", view "0" and labelName "A错题".
                        intent.putExtra("type", i.toString())
                        intent.putExtra("view", "0")
                        intent.putExtra("labelName", labelName+"错题")
                        startActivity(intent)
                    }
                })
            }

            override fun fail(data: ApiException, vararg args: Any?) {
            }
        })
        var token :String =
                BaseApplication.getUser_2().getString("Token", null)
        // userToken is the only key in the map when it is encoded.
        map["userToken"] = token
        // Exceptions from JSON conversion, encryption or the request call are caught and only
        // printed, and no list is bound.
        try {
            presenter.reqeust(
                    AesUtils.Encrypt(
                            JsonUtil.parseMapToJson(map)
                    )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun destoryData() {
    }
}
