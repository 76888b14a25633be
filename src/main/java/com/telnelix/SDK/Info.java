/*
 * Abstract base for each shown ad, holding the activity, kind and source codes, listener and
 * click-reported flag that subclasses and MobListener read. A null infoType throws
 * NullPointerException when it is unboxed in the constructor.
 */
package com.telnelix.SDK;

import android.app.Activity;

//展示信息基类
public abstract class Info {
    protected Activity activity;        //展示所在的Activity
    protected int infoType;             //0 banner, 1 dialog, 2 full screen
    protected int mobType;              //0 web, 1 AdMob
    protected IInfoListener listener;   //展示信息监听接口
    protected boolean clicked;          //是否已上报过点击

    Info(Activity activity, Integer infoType, int mobType, IInfoListener listener) {
        this.activity = activity;
        this.infoType = infoType;
        this.mobType = mobType;
        this.listener = listener;
    }

    //点击时调用
    abstract void click();

    public abstract void close();

    public abstract void hide();

    public abstract boolean isShow();

    public abstract void show();
}
