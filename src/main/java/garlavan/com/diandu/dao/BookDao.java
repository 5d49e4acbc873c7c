/*
 * Persistent entity that stores an integer type and a URL in each row, keyed by a Long id that the
 * database assigns. greenDAO maps it to the BOOK_DAO table through BookDaoDao, which builds
 * instances with the three-argument constructor and writes the id back after an insert.
 */
package garlavan.com.diandu.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 启动页图片（Type 0）
 */
@Entity
public class BookDao {
    @Id(autoincrement = true)
    private Long id;
    private Integer Type;
    private String url;

    public BookDao(Long id, Integer Type, String url) {
        this.id = id;
        this.Type = Type;
        this.url = url;
    }

    /**
     * Leaves id null, so an insert binds NULL for _id and the database picks the key.
     */
    public BookDao(Integer Type, String url) {
        this.Type = Type;
        this.url = url;
    }

    public BookDao() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
