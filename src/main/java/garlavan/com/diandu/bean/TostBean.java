/*
 * An empty bean with no fields or methods, so it carries no data.
 */
package garlavan.com.diandu.bean;

public class TostBean {
}
