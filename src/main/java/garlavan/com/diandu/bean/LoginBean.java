/*
 * Holds the login response and writes it into the preferences returned by
 * BaseApplication.getUser_2() via DataBean.save(), which only makes sense after data has been
 * filled in.
 */
package garlavan.com.diandu.bean;

import android.content.SharedPreferences;

import garlavan.com.diandu.common.core.BaseApplication;

public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private int id;
        private String name;
        private String picture;
        private int sex;
        private String birthday;
        private int grade;
        private String gradeName;
        private String realName;
        private String idNumber;
        private int type;
        private int money;

        /**
         * 登录成功后保存用户信息
         */
        public void save() {
            SharedPreferences.Editor edit = BaseApplication.getUser_2().edit();
            edit.putString("Token", token);
            // Numbers are stored as text, for example id 42 becomes "42".
            edit.putString("Id", String.valueOf(id));
            edit.putString("Name", name);
            edit.putString("Picture", picture);
            // sex 1 becomes 男, 2 becomes 女, and any other value, including the default 0, becomes
            // an empty string.
            edit.putString("Sex", sex == 1 ? "男" : sex == 2 ? "女" : "");
            edit.putString("Birthday", birthday);
            edit.putString("Grade", String.valueOf(grade));
            edit.putString("nianji", gradeName);
            edit.putString("RealName", realName);
            edit.putString("IdCard", idNumber);
            // type is the only value written with putInt, and every other key holds a string.
            // Readers must use getInt here and getString elsewhere, or SharedPreferences throws
            // ClassCastException.
            edit.putInt("type", type);
            edit.putString("Money", String.valueOf(money));
            edit.commit();
        }
    }
}
