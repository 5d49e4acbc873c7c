/*
 * greenDAO entity for one locally stored book row. The generated BeanDaoDao, reached through
 * BaseApplication.getDaoBeanDao, maps these fields to columns. date is a primitive long, while
 * time, labelId and experience are Strings, so numeric use of those needs parsing and a null
 * check.
 */
package garlavan.com.diandu.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地书架（我的课本 / 课外读物）
 */
@Entity
public class BeanDao {
    /**
     * A nullable Long key, so inserting a row whose id is null lets SQLite assign the key, which
     * greenDAO then writes back into this field.
     */
    @Id
    private Long id;
    private long date;
    /**
     * A plain int, so it reads 0 unless it is set.
     */
    private int typeInteger;
    private String bookIntro;
    private String url;
    private String purl;
    private String name;
    private String time;
    private String labelId;
    private String experience;

    /**
     * greenDAO's generated code calls this all-field constructor when it rebuilds a row read from
     * the table, so its parameter order must match the fields.
     */
    public BeanDao(Long id, long date, int typeInteger, String bookIntro, String url, String purl,
                   String name, String time, String labelId, String experience) {
        this.id = id;
        this.date = date;
        this.typeInteger = typeInteger;
        this.bookIntro = bookIntro;
        this.url = url;
        this.purl = purl;
        this.name = name;
        this.time = time;
        this.labelId = labelId;
        this.experience = experience;
    }

    /**
     * Leaves every field at its default with id null, so a new row can be filled through setters
     * before insert.
     */
    public BeanDao() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getTypeInteger() {
        return typeInteger;
    }

    public void setTypeInteger(int typeInteger) {
        this.typeInteger = typeInteger;
    }

    public String getBookIntro() {
        return bookIntro;
    }

    public void setBookIntro(String bookIntro) {
        this.bookIntro = bookIntro;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }
}
