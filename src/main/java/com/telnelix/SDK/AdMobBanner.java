/*
 * Builds an AdMob banner that floats over the activity's content. A full-screen RelativeLayout is
 * added to the android.R.id.content root, and an inner layout fills it. The ad view created by
 * AdMobInfo is pinned to the top or bottom of that inner layout and centred horizontally, and
 * loading starts as soon as the view tree is built. show, hide and close post AdMobShowTask,
 * AdMobHideTask and AdMobCloseTask to the UI thread, which toggle or remove the outer layout;
 * isShow reads its visibility.
 */
package com.telnelix.SDK;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

//AdMobBanner广告展示信息
class AdMobBanner extends AdMobInfo {
    protected ViewGroup contentRoot;
    protected RelativeLayout outerLayout;    //覆盖布局
    protected ViewGroup innerLayout;    //中间布局

    /*
    创建一个AdMob展示的上下banner
    @param activity 当前Activity
    @param isTest 是否测试模式
    @param bannerPosition banner广告位置，0为顶部，1为底部
    @param adUnitId 广告单元
    @param listener 展示信息监听接口
     */
    public AdMobBanner(Activity activity, Boolean isTest, Integer bannerPosition, String adUnitId, IInfoListener listener) {
        // Passing ad type 0 makes AdMobInfo create an AdView with a smart-banner size before the
        // layouts below use it.
        super(activity, isTest, 0, adUnitId, listener);

        innerLayout = new RelativeLayout(activity);
        outerLayout = new RelativeLayout(activity);
        outerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //获取主界面根
        contentRoot = activity.findViewById(android.R.id.content);
        contentRoot.addView(outerLayout);

        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        outerLayout.addView(innerLayout, layoutParams);

        RelativeLayout.LayoutParams adLayoutParams = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Any value other than 0 docks the banner at the bottom, and a null bannerPosition throws
        // when it is unboxed.
        if(bannerPosition == 0) {
            adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }

        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        innerLayout.addView(adView, adLayoutParams);

        loadAd();
    }

    //点击由MobListener处理
    @Override
    void click() {

    }

    @Override
    public void close() {
        activity.runOnUiThread(new AdMobCloseTask(this));
    }

    @Override
    public void hide() {
        activity.runOnUiThread(new AdMobHideTask(this));
    }

    @Override
    public boolean isShow() {
        return outerLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        activity.runOnUiThread(new AdMobShowTask(this));
    }
}
