package cn.soltetro.protocol;

/**
 * 点播节目的一个播放地址（PlaybackEngine.playUrlList），切换节目时清空。
 */
public class PlayUrlData {
}
