/*
 * Plain holder for a default splash drawable and a display duration, kept in public mutable
 * fields.
 */
package cn.soltetro.advertisement;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 广告参数对象:开屏展示时长、应用的默认开屏背景图
 */
public class AdConfig implements Serializable {
    public Drawable default_drawable;
    public int ad_show_time;//开屏广告展示时长

    public AdConfig(){
    }
}
