/*
 * Three string fields with getters only and no constructor, so each stays null unless filled
 * through reflection.
 */
package garlavan.com.diandu.bean;

/**
 * 轮播图：封面、书名、简介
 */
public class Banner {
    private String bookCover;
    private String name;
    private String bookIntro;

    public String getBookCover() {
        return bookCover;
    }

    public String getName() {
        return name;
    }

    public String getBookIntro() {
        return bookIntro;
    }
}
