package garlavan.com.diandu.read;

/**
 * 音频播放状态
 */
public enum MediaState{
    INVALID, //无效状态
    ERROR, //发生错误状态
    PREPARING, // 准备中
    PREPARED, //已经准备好
    PLAYING,
    SEEK_TO_ING,
    PAUSE
}
