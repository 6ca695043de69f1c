package com.midero.emojibattle.utils;

/**
 * 图片缓存，由MyApplication创建并持有
 */
public class CacheUtils {
}
