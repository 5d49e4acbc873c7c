// Part of the small working replacement of the app's server, which can't be had.
package server;

public class User {
    public int id;
    public String phone, password, token, name, picture;
    public int sex;
    public String birthday;
    public int grade;
    public String gradeName, realName, idCard, idNumber;
    public int money;
    public int type;
    public String earnings, bankName;
}
