/*
 * Lets the user edit a profile (avatar, name, sex, birthday and grade) that is prefilled from the
 * BaseApplication.getUser_2() preferences. initView fills the form, starts the grade-list request
 * whose GradeCall fills gradeList and list2, and creates settingPresenter. The sex popup and the
 * two pickers only change view text, and the image chooser uploads the picked image and points
 * picture at it. Tapping good runs initData, which reads the views back, resolves the grade id,
 * builds a JSON map, AES-encrypts it and sends it through settingPresenter. SttingCall then writes
 * the same values back to preferences and opens ShowActivity, and the submitted flag blocks a
 * second save until a reply arrives.
 */
package garlavan.com.diandu.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galmera.musicplayer.AesUtils;

import garlavan.com.diandu.R;
import garlavan.com.diandu.activity.ShowActivity;
import garlavan.com.diandu.bean.GradeList;
import garlavan.com.diandu.common.core.BaseActivity;
import garlavan.com.diandu.common.core.BaseApplication;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.exception.ApiException;
import garlavan.com.diandu.common.core.http.NetworkManager;
import garlavan.com.diandu.common.util.JsonUtil;
import garlavan.com.diandu.common.util.LogUtils;
import garlavan.com.diandu.picture.PictureUtils;
import garlavan.com.diandu.presenter.GradeListPresenter;
import garlavan.com.diandu.presenter.UserSettingPresenter;
import garlavan.com.diandu.utils.ToastUtils;
import garlavan.com.diandu.utils.oss.OssService;
import garlavan.com.diandu.view.MyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserActivity extends BaseActivity {

    @BindView(R.id.gender)
    public TextView gender;
    @BindView(R.id.button)
    public TextView button;
    @BindView(R.id.nianji)
    public TextView nianji;
    @BindView(R.id.name)
    public EditText name;
    @BindView(R.id.touxiang)
    public SimpleDraweeView touxiang;
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Request body reused across saves; initData clears it before each fill.
     */
    public Map<String, String> map = new HashMap<>();
    /**
     * Grade names in server order, appended by GradeCall; initnjData shows them and maps the
     * picked index back through this list.
     */
    public ArrayList<String> list2 = new ArrayList<>();
    private ArrayAdapter<String> ad1;
    private String img_name;
    private String picture;
    private PopupWindow popupWindow;
    private View contentView;
    private String grade;
    private String sex;
    private GradeList gradeList;
    /**
     * Grade id sent to the server. It comes from the stored Grade preference when no grade list
     * has arrived, otherwise from the list entry whose name matches the shown grade. If no entry
     * matches, it keeps its previous value, which is 0 on a first save.
     */
    private int id;
    private String userName;
    private String token;
    private String encrypt;
    private UserSettingPresenter settingPresenter;
    private String birthday;
    private int year;
    private int month;

    /**
     * Requests storage write access with request code 1, which onRequestPermissionsResult matches,
     * and closes the explanation dialog at once; the answer arrives later through that callback.
     */
    private void grantStoragePermission(MyDialog myDialog){
        ActivityCompat.requestPermissions(UserActivity.this, new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        myDialog.dismiss();
    }
    private int day;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) { // 获取读写文件权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "已授权", Toast.LENGTH_LONG).show();
                new PictureUtils().chooseImage(this,101,true,1);
            } else {
                Toast.makeText(getApplicationContext(), "未授权", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Resolves a content or file Uri to a local path. Content Uris are queried for the MediaStore
     * DATA column of the first row, and file Uris give their own path. Any other scheme, an empty
     * cursor or any exception during the query gives null.
     */
    public static String getPath(final Context context, final Uri uri) {
        if ( "content".equalsIgnoreCase(uri.getScheme())){
            // 使用{_data}：表示只查询_data(本地路径)字段
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reply handler for the profile save; both paths clear submitted so the save button works
     * again.
     */
    public class SttingCall implements DataCall {

        private SttingCall() {
        }

        @Override
        public void success(Object data, Object... args) {
            // Stores the values initData just sent rather than anything from the reply, so
            // initView shows what was submitted next time. Grade holds the numeric id and nianji
            // holds the display name.
            SharedPreferences.Editor edit = BaseApplication.getUser_2().edit();
            edit.putString("Picture", picture);
            edit.putString("Name", userName);
            edit.putString("Sex", sex);
            edit.putString("Birthday",birthday);
            edit.putString("nianji", grade);
            edit.putString("Grade", String.valueOf(id));

            // commit writes synchronously, so the preferences are written before ShowActivity is
            // started.
            edit.commit();
            startActivity(new Intent(UserActivity.this,ShowActivity.class));
            submitted = false;
            finish();
        }

        @Override
        public void fail(ApiException e, Object... args) {
            Toast.makeText(UserActivity.this,"修改失败！",Toast.LENGTH_SHORT).show();
            submitted = false;
        }
    }



    /**
     * True from the moment a request is sent until SttingCall answers; onViewClicked skips
     * initData while it is set, so repeated taps on good send one request.
     */
    private boolean submitted = false;
    private void initData() {
        userName = name.getText().toString().trim();
        sex = gender.getText().toString().trim();
        grade = nianji.getText().toString().trim();
        birthday = button.getText().toString().trim();
        // Turns a slash-separated date such as 1995/03/15 into 1995-03-15; dash-separated text
        // passes through unchanged.
        birthday = birthday.replace("/","-");

        token =  BaseApplication.getUser_2().getString("Token",null);
        // An empty name returns before submitted is set, so the user can correct it and tap again.
        if (userName.length()==0){
            ToastUtils.showToast(UserActivity.this,"姓名不能为空");
            return;
        }
        int sex2 ;
        // Only the exact text 男 gives code 1; any other text, including an empty gender view,
        // gives 2.
        if (sex.equals("男")){
            sex2 = 1;
        }else {
            sex2 = 2;
        }
        // With no grade list the loop below runs zero times, so the stored id is the one sent.
        List<GradeList.DataBean.ListBean> list = gradeList == null ? new ArrayList<>() : gradeList.getData().getList();
        if (gradeList == null) {
            // No grade list has come, so no other grade can have been picked: the stored one stays.
            id = Integer.parseInt(BaseApplication.getUser_2().getString("Grade", "0"));
        }
        // Each matching name overwrites id, so with duplicate names the last match wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGradeName().equals(grade)){
                id = list.get(i).getId();
                LogUtils.e(list.get(i).getId()+ list.get(i).getGradeName());
            }
        }
        // A picture shorter than 5 characters counts as no avatar, which covers the marker "1"
        // from initView. The sex code then picks one of two default image paths under
        // NetworkManager.url.
        if (picture.length() < 5) {
            if (sex2 == 1) {
                picture = NetworkManager.url + "files/%E7%94%B71.png";
            }else {
                picture = NetworkManager.url + "files/%E5%A5%B31.png";
            }
        }
         // Set before the request goes out, so a second tap during the request is ignored.
         submitted = true;
        map.clear();

        map.put("token", token);
        map.put("picture", picture);
        map.put("name", userName);
        map.put("sex", ""+sex2);
        map.put("birthdays", birthday);
        map.put("grade", id+"");
        // RealName and IdCard are copied from preferences as they are and are null if never
        // stored.
        map.put("real_name", BaseApplication.getUser_2().getString("RealName",null));
        map.put("id_card", BaseApplication.getUser_2().getString("IdCard",null));
        String s = JsonUtil.parseMapToJson(map);
        try {
            // If encryption throws, the stack trace is printed and encrypt keeps its earlier
            // value, which is then sent.
            encrypt = AesUtils.Encrypt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        settingPresenter.reqeust(encrypt);
    }

    /**
     * Parses the grade-list reply into gradeList and appends every grade name to list2 in order.
     * On failure both stay empty, so the grade picker has no entries and initData falls back to
     * the stored grade id.
     */
    public class GradeCall implements DataCall<String> {

        private GradeCall() {
        }

        @Override
        public void success(String data, Object... args) {
            LogUtils.e("年级列表："+data);
            // Once gradeList is set, initData resolves the id from this list instead of the stored
            // preference.
            gradeList = new Gson().fromJson(data, GradeList.class);
            List<GradeList.DataBean.ListBean> list = gradeList.getData().getList();
            for (int i = 0; i < list.size(); i++) {
                list2.add(list.get(i).getGradeName());
                String s = BaseApplication.getUser_2().getString("Grade", null);
                if (list.get(i).getGradeName().equals(s)){

                }
            }
        }

        @Override
        public void fail(ApiException e, Object... args) {

        }
    }
    /**
     * Builds a new cyclic single-column picker over list2 on each call, starting at the first
     * entry. A pick changes only the grade text; initData later finds the id by matching that
     * name.
     */
    private  void initnjData(){
        OptionsPickerView pvCustomOptions = new OptionsPickerView(this);
        pvCustomOptions.setPicker(list2);
        pvCustomOptions.setTitle("选择你的年级");
        pvCustomOptions.setCyclic(true);
        pvCustomOptions.setSelectOptions(0);
        pvCustomOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String s = list2.get(options1);
                nianji.setText(s);
            }
        });
        pvCustomOptions.show();
    }

    /**
     * Both sex handlers only change the gender text, and initData turns that text into the numeric
     * code.
     */
    private void onSelectMale(View v) {
        gender.setText("男");
        popupWindow.dismiss();
    }

    private void onSelectFemale(View v) {
        gender.setText("女");
        popupWindow.dismiss();
    }

    private void onGenderClick(View view) {
        showPopwindow();
    }

    /**
     * Closes the popup without changing the gender text.
     */
    private void onCancelPopup(View v) {
        popupWindow.dismiss();
    }

    private String realPathFromUri;

    /**
     * Fills the form from the user preferences and starts the grade-list request. A missing
     * Picture gives the marker "1", which leaves the avatar view as it is and later makes initData
     * use a default avatar.
     */
    @Override
    public void initView() {
        picture = BaseApplication.getUser_2().getString("Picture", "1");
        if (!picture.equals("1")) {
            touxiang.setImageURI(picture);
        }
        name.setText(BaseApplication.getUser_2().getString("Name",null));
        button.setText(BaseApplication.getUser_2().getString("Birthday", "1995-03-15"));

        String s = BaseApplication.getUser_2().getString("Sex", "");
        String savedGrade = BaseApplication.getUser_2().getString("nianji", "");
        if (!"".equals(s)){
            // Accepts the stored sex either as text or as the numeric code 2. Any other non-empty
            // value shows 男, and an empty one leaves the view's own text.
            if ("女".equals(s) || "2".equals(s)){
                gender.setText("女");
            }else {
                gender.setText("男");
            }
        }
        nianji.setText(""+savedGrade);
        new GradeListPresenter(new GradeCall()).reqeust();

        // settingPresenter is created only here and is used only by initData, so a save works only
        // after initView has run.
        settingPresenter = new UserSettingPresenter(new SttingCall());
        gender.setOnClickListener(this::onGenderClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    /**
     * Without storage write permission, shows an explanation dialog whose confirm button requests
     * it, and the chooser then opens from onRequestPermissionsResult. With the permission already
     * held, it opens the chooser directly using request code 101, which onActivityResult handles.
     */
    private void imageView() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            MyDialog myDialog = new MyDialog(this, R.style.MyDialog);
            myDialog.setTitle("温馨提示");
            myDialog.setMessage("当前功能需要读取相机相册权限用于拍照和相册选择上传头像，请开启后使用");
            myDialog.setYesOnclickListener("开启", () -> { grantStoragePermission(myDialog);});
            myDialog.setNoOnclickListener("取消", () ->  myDialog.dismiss());
            myDialog.show();
        } else {
            new PictureUtils().chooseImage(this,101,true,1);
        }
    }



    private String time;

    /**
     * Shared click entry for the five bound views, switching on the view id.
     */
    @OnClick({R.id.touxiang,R.id.nianji, R.id.button,R.id.good,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.touxiang:
                imageView();
                break;
            case R.id.nianji:
                initnjData();
                break;
            case R.id.button:
                //时间选择器
                timeInit();
                // timeInit builds a new picker on every tap and fills in today's date only when
                // the button text is empty.
                pvTime.show();
                break;
            case R.id.good:
                if (!submitted) {
                    initData();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private TimePickerView pvTime;

    private void timeInit() {
        // Creates a fresh year-month-day picker on each call, starting at the current date rather
        // than the shown birthday.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCancelable(true);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Builds today's date as yyyy-MM-dd in time. Calendar.MONTH is zero-based, hence the +1,
        // and single-digit values get a leading zero, so month index 2 with day 5 gives the suffix
        // -03-05.
        if (month + 1 > 9) {
            if (day < 10) {
                time = year + "-" + (month + 1) + "-0" + day;
            } else {
                time = year + "-" + (month + 1) + "-" + day;
            }
        } else {
            if (day < 10) {
                time = year + "-0" + (month + 1) + "-0" + day;
            } else {
                time = year + "-0" + (month + 1) + "-" + day;
            }
        }
        // Today's date is shown only when the button is empty, so an existing birthday stays until
        // the user picks one.
        if (button.getText().length() == 0) {
            button.setText(time);
        }
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The pick is written as yyyy-MM-dd both to the button, which initData reads as
                // the birthday, and to the time field.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date);
                button.setText(time + "");
                UserActivity.this.time = time + "";
            }
        });
    }

    @Override
    public void destoryData() {

    }


    /**
     * Inflates a new full-screen sex-choice popup on every call and replaces popupWindow with it.
     * Focusable, outside-touchable and a background drawable are set together so that a tap
     * outside can close it.
     */
    private void showPopwindow() {
        //设置popupwindow显示的界面，并关联id
        contentView = LayoutInflater.from(UserActivity.this).inflate(
                R.layout.popup, null);
        TextView namm = contentView.findViewById(R.id.nan);
        TextView nvv = contentView.findViewById(R.id.nv);
        Button cancel = contentView.findViewById(R.id.button);
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The listeners all dismiss through popupWindow, which at this point refers to the popup
        // just shown.
        namm.setOnClickListener(this::onSelectMale);
        nvv.setOnClickListener(this::onSelectFemale);
        cancel.setOnClickListener(this::onCancelPopup);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String b1 = "";
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                // && binds tighter than ||, so this condition reduces to isCompressed() alone.
                if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                    b1 = media.getCompressPath();
                }else {
                    // Quality compression
                    if (PictureMimeType.isContent(media.getPath())) {
                        String realPathFromUriTemp = new PictureUtils().getFilePathFromContentUri(this,Uri.parse(media.getPath()),getContentResolver());
                        File imagFile  = new File(Environment.getExternalStorageDirectory().toString()+"/Pictures/"+ new SimpleDateFormat("yyyyMMdd_HHmmss_SSS",new PictureUtils().getLocale(this)).format(new Date()) + ".jpeg");
                        Bitmap bm = BitmapFactory.decodeFile(realPathFromUriTemp);
                        new PictureUtils().qualityCompress(bm,imagFile);
                        b1 = imagFile.getPath();
                    } else {
                        File imagFile  = new File(Environment.getExternalStorageDirectory().toString()+"/Pictures/"+ new SimpleDateFormat("yyyyMMdd_HHmmss_SSS",new PictureUtils().getLocale(this)).format(new Date()) + ".jpeg");
                        Bitmap bm = BitmapFactory.decodeFile(media.getPath());
                        new PictureUtils().qualityCompress(bm,imagFile);
                        b1 = imagFile.getAbsolutePath();
                    }
                }
            }
            if (!"".equals(b1)){
                // The upload name is a new timestamp, separate from the local file name; this
                // local img_name is used below, not the field of the same name.
                String img_name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS",new PictureUtils().getLocale(this)).format(new Date());
                OssService ossService = new OssService(this);
                ossService.initOSSClient();
                ossService.beginupload(this, img_name, b1);

                // Each progress message is shown as a toast, and picture is set to the server URL
                // for img_name on the UI thread. initData then sends this URL instead of a default
                // avatar.
                ossService.setProgressCallback(new OssService.ProgressCallback() {
                    @Override
                    public void onProgressCallback(String str) {
                        ToastUtils.showToast(UserActivity.this,str);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                picture = NetworkManager.url + "files/" + img_name;
                                touxiang.setImageURI(picture);

                            }

                        });
                    }
                });
            }
        }
    }
}
