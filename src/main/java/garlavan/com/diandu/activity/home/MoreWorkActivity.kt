/*
 * Shows a screen with five tabs and five fragments that share one container, where picking a tab
 * shows the matching fragment and hides the other four. While the tabs are being built, an OkHttp
 * request fetches the label list. The response's object field is decrypted with AesUtils into
 * JSON, which is parsed into FrgmttypeBean, stored in data and passed to every fragment as the
 * "data" argument. The ids of four subject labels are copied into the companion fields. The
 * request runs asynchronously, so the fragment transaction and the tab setup run before the
 * response arrives.
 */
package garlavan.com.diandu.activity.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.galmera.musicplayer.AesUtils
import garlavan.com.diandu.R
import garlavan.com.diandu.activity.home.morefragment.AllFragment
import garlavan.com.diandu.activity.home.morefragment.EnglishFragment
import garlavan.com.diandu.activity.home.morefragment.LaungrageFragment
import garlavan.com.diandu.activity.home.morefragment.MathFragment
import garlavan.com.diandu.activity.home.morefragment.ScienceFragment
import garlavan.com.diandu.bean.FrgmttypeBean
import garlavan.com.diandu.common.core.BaseActivity
import garlavan.com.diandu.common.core.http.NetworkManager
import garlavan.com.diandu.common.ddbean.ObjectBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class MoreWorkActivity : BaseActivity() {
    /**
     * These fields start with defaults of 1, 2, 3 and 6. Each is replaced by a server id only when
     * a label with the matching name arrives. As companion fields they can be read without an
     * instance, and they keep their last values across instances.
     */
    companion object{
        var labelRank1: Int? = 1
        var labelRank2: Int? = 2
        var labelRank3: Int? = 3
        var labelRank5: Int? = 6
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_work
    }
/**
 * Both fields hold the TextView of a tab's custom view. toMyTextView keeps tab 0's view so that it
 * can be styled as selected after the tab setup. toBeReceivedTextView is reassigned for each of
 * tabs 1 to 4.
 */
var toBeReceivedTextView: TextView? = null
    var toMyTextView: TextView? = null
    /**
     * Set only inside the network callback, so it stays null until the response has been parsed.
     */
    var data: List<FrgmttypeBean.DataBean>? = null
    @SuppressLint("ResourceType")
    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        intent.getStringExtra("type")
        findViewById<TextView>(R.id.titles).text=   intent.getStringExtra("title")
        // All five fragments are created up front and kept for the life of the activity, so
        // switching tabs only toggles their visibility.
        val fragment1 = AllFragment()
        val fragment2 = LaungrageFragment()
        val fragment3 = MathFragment()
        val fragment4 = EnglishFragment()
        val fragment5 = ScienceFragment()

        val client = OkHttpClient()
        var requestBean = Request.Builder()
            .url(NetworkManager.url + "teacher/labelList")
            .get().build()
        var call = client.newCall(requestBean)
        // enqueue returns at once, and OkHttp runs the callback on its own worker thread later. A
        // failed request is only logged, and then data, the fragment arguments and the label ids
        // stay unchanged.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                Log.d("FragmentActivity", "onFailure: ")
            }

            // The body is read as a string and parsed into ObjectBean. If the body is null, the !!
            // throws.
            override fun onResponse(call: Call?, response: Response) {
                var  gson= Gson()
                var objectBean =
                    gson.fromJson<ObjectBean>(
                        response.body()!!.string(),
                        ObjectBean::class.java
                    )
                // The object field holds the encrypted payload. aes is the decrypted JSON string,
                // which is parsed here and also forwarded unchanged to the fragments.
                val aes = AesUtils.Decrypt(objectBean.getObject())
                val frgmttypeBean = Gson().fromJson(
                    aes,
                    FrgmttypeBean::class.java
                )
                 data= frgmttypeBean.data

                // An empty label list logs "null" here.
                Log.d("FragmentActivity", frgmttypeBean.data.firstOrNull()?.labelName.toString())

                // One Bundle instance is assigned to all five fragments, so every tab receives the
                // same decrypted JSON under the key "data".
                var bundle= Bundle()
                bundle.putString("data",aes)
                fragment1.arguments=bundle
                fragment2.arguments=bundle
                fragment3.arguments=bundle
                fragment4.arguments=bundle
                fragment5.arguments=bundle
                // Remember the server ids of the subject labels
                for(i in frgmttypeBean.data.indices){
                       if( "语文"==frgmttypeBean.data[i].labelName){
                           labelRank1=frgmttypeBean.data[i].id
                       }else if("数学"==frgmttypeBean.data[i].labelName){
                           labelRank2=frgmttypeBean.data[i].id
                       }else if("英语"==frgmttypeBean.data[i].labelName){
                           labelRank3=frgmttypeBean.data[i].id
                       }else if("科学"==frgmttypeBean.data[i].labelName){
                           labelRank5=frgmttypeBean.data[i].id
                       }
                }
            }
        }

        )



        // Because the request is asynchronous, this logs whatever data held before the callback
        // ran.
        Log.d("FragmentActivity", "run: "+data)

        var fragmentManager = this.supportFragmentManager

        // All five fragments are added to the same framelayout, and only fragment1 is left visible
        // at the start, which matches tab 0.
        var transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.framelayout,fragment1)
        transaction.add(R.id.framelayout,fragment2)
        transaction.add(R.id.framelayout,fragment3)
        transaction.add(R.id.framelayout,fragment4)
        transaction.add(R.id.framelayout,fragment5)
        transaction.show(fragment1).hide(fragment2).hide(
            fragment3
        ).hide(fragment4).hide(
            fragment5
        )
        transaction.commit()

        // The placeholder texts are never seen, because each tab gets a custom view below whose
        // text replaces them.
        findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText("Tab1"))
        findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText("Tab2"))
        findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText("Tab2"))
        findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText("Tab2"))
        findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setText("Tab2"))
        // Every tab inflates main_top_item and writes its title into tv_top_item. The titles of
        // tabs 1 to 4 are the same names that the label loop matches.
        findViewById<TabLayout>(R.id.tablayout).getTabAt(0)!!.setCustomView(R.layout.main_top_item)
        toMyTextView = findViewById<TabLayout>(R.id.tablayout).getTabAt(0)!!.customView!!.findViewById(R.id.tv_top_item)
        toMyTextView!!.setText("全部");
        findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.setCustomView(R.layout.main_top_item)
        toBeReceivedTextView = findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.customView!!.findViewById(R.id.tv_top_item)
        toBeReceivedTextView!!.setText("语文");
        findViewById<TabLayout>(R.id.tablayout).getTabAt(2)!!.setCustomView(R.layout.main_top_item)
        toBeReceivedTextView = findViewById<TabLayout>(R.id.tablayout).getTabAt(2)!!.customView!!.findViewById(R.id.tv_top_item)
        toBeReceivedTextView!!.setText("数学");
        findViewById<TabLayout>(R.id.tablayout).getTabAt(3)!!.setCustomView(R.layout.main_top_item)
        toBeReceivedTextView = findViewById<TabLayout>(R.id.tablayout).getTabAt(3)!!.customView!!.findViewById(R.id.tv_top_item)
        toBeReceivedTextView!!.setText("英语");
        findViewById<TabLayout>(R.id.tablayout).getTabAt(4)!!.setCustomView(R.layout.main_top_item)
        toBeReceivedTextView = findViewById<TabLayout>(R.id.tablayout).getTabAt(4)!!.customView!!.findViewById(R.id.tv_top_item)
        toBeReceivedTextView!!.setText("科学");



        // The listener is attached only after the tabs exist, so it does not style the first tab's
        // initial selection. That styling is applied by hand here instead.
        toMyTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f)
        toMyTextView!!.setTextColor(ContextCompat.getColor(this, R.color.l3));
        // Selecting a tab enlarges its title to 18sp in colour l3, and leaving it reverts the
        // title to 15sp in colour h9.
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.tv_top_item).setSelected(true);
                val textView = tab.customView!!.findViewById<TextView>(R.id.tv_top_item)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f);
                textView.setTextColor(ContextCompat.getColor(this@MoreWorkActivity, R.color.l3));
                textView.invalidate();

                // A committed transaction cannot be reused, so a new one is started on every
                // selection and assigned to the outer transaction variable.
                transaction=supportFragmentManager.beginTransaction()
             // Tab positions 0 to 4 map to fragment1 to fragment5 in order. Each branch shows one
             // fragment and hides the other four.
             when( tab.position){
                 0 -> { transaction.show(fragment1).hide(fragment2).hide(
                     fragment3
                 ).hide(fragment4).hide(
                     fragment5
                 )
                 }
                 1 -> {transaction.show(fragment2).hide(fragment1).hide(
                     fragment3
                 ).hide(fragment4).hide(
                     fragment5
                 )}
                 2  ->{transaction.show(fragment3).hide(fragment2).hide(
                     fragment1
                 ).hide(fragment4).hide(
                     fragment5
                 )}
                 3 ->{transaction.show(fragment4).hide(fragment2).hide(
                     fragment3
                 ).hide(fragment1).hide(
                     fragment5
                 )}
                 4 -> {transaction.show(fragment5).hide(fragment2).hide(
                     fragment3
                 ).hide(fragment4).hide(
                     fragment1
                 )}
             }
                transaction.commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.tv_top_item).setSelected(false);
                val textView = tab.customView!!.findViewById<TextView>(R.id.tv_top_item)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
                textView.setTextColor(ContextCompat.getColor(this@MoreWorkActivity, R.color.h9));
                textView.invalidate();
            }

            // Tapping the current tab again does nothing, and the visible fragment stays as it is.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    /**
     * Left empty, so there is nothing to release on destroy.
     */
    override fun destoryData() {

    }

}
