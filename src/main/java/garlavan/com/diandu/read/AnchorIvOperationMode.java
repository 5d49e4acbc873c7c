package garlavan.com.diandu.read;

/**
 * 切图模式（点击获取文字，点读笔）
 */
public enum AnchorIvOperationMode {
    CLICK, // 点击文字
    MARK // 点读笔
}
