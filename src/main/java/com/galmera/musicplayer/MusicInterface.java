/*
 * Playback calls the bound service exposes; MusicActivity casts its IBinder to this type.
 */
package com.galmera.musicplayer;

//因为绑定服务回调接口ServiceConnection中获取代理人要强转为MusicInterface类型
public interface MusicInterface {
    //供外部调用的方法
    public void play(String path);
    public void pausePlay();
    public void continuePlay();
    public void seekTo(int seekto);//指定播放位置
    public int getPosition();//获取当前音乐进度
}
