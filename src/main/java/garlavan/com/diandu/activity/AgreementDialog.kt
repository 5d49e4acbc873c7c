/*
 * Shows a centered dialog whose sentence contains two tappable titles and two buttons, and
 * forwards every tap to a ProtoCallback set by the host. initView builds a SpannableString over
 * the sentence, gives each title a click span and a blue color span by character index, then
 * installs it on text2 with LinkMovementMethod. The callback is read at click time, so it can be
 * set after the view is built; with none set, taps on the titles and the agree button do nothing.
 */
package garlavan.com.diandu.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import garlavan.com.diandu.R

class AgreementDialog : BaseCenterDialogFragment()  {

    var callback : ProtoCallback? = null

    override fun initView() {


        view!!.findViewById<TextView>(R.id.text2).text = "你可通过阅读完整版《用户协议》和《隐私政策》了解全部的条款内容。"
        // The offsets used below index this exact string: 9 to 15 covers the first bracketed title
        // including both brackets, and 16 to 22 the second, so editing the text means recomputing
        // all four span ranges.
        val text3 = "你可通过阅读完整版《用户协议》和《隐私政策》了解全部的条款内容。"
        //加载SpannableString
        val str = SpannableString(text3)

        //给两个key设置点击链接时的监听
        str.setSpan(object : ClickableSpan() {
            override fun onClick(arg0: View) {
                callback?.let {
                    it.Agreement()
                }
            }

            @SuppressLint("ResourceType")
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //去除连接下划线
                ds.isUnderlineText = false
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(object : ClickableSpan() {
            override fun onClick(arg0: View) {
                callback?.let {
                    it.Agreement1()
                }
            }

            @SuppressLint("ResourceType")
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //去除连接下划线
                ds.isUnderlineText = false
            }
        }, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        str.setSpan(ForegroundColorSpan(Color.parseColor("#3D8CF6")), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(ForegroundColorSpan(Color.parseColor("#3D8CF6")), 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //TextView去除选中时的背景颜色
        view!!.findViewById<TextView>(R.id.text2).let {
            it.setHighlightColor(Color.parseColor("#00FFFFFF"))
            it.text = str
            // Without this movement method, ClickableSpan.onClick is never dispatched for taps on
            // the text.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        view!!.findViewById<TextView>(R.id.bty).setOnClickListener {
            callback?.onDisagree()
            dismiss()
        }
        // Unlike the disagree button, this one leaves the dialog showing, so dismissing it is up
        // to the callback or the host.
        view!!.findViewById<TextView>(R.id.ty).setOnClickListener {
            callback?.onAgree()
        }
    }

    fun onAgreementDialogCallback(callback: ProtoCallback){
        this.callback = callback
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_agreement
    }


    interface ProtoCallback{
        fun onDisagree()
        fun onAgree()
        fun Agreement()
        fun Agreement1()
    }
}
