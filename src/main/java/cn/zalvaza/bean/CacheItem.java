package cn.zalvaza.bean;

/**
 * 点播缓存文件里已写入的一段（PlaybackEngine.cacheList），切换节目时清空。
 */
public class CacheItem {
}
