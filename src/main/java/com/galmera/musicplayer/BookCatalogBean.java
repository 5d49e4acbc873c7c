package com.galmera.musicplayer;

/**
 * 有声书章节目录（与点读书目录同一结构）
 */
public class BookCatalogBean extends garlavan.com.diandu.bean.BookCatalogBean {
}
