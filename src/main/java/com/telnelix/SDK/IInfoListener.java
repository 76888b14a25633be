package com.telnelix.SDK;

//展示信息监听接口: callbacks of an ad's life
public interface IInfoListener {
    void onInfoStart(Info info);
    void onInfoClosed(Info info);
    void onInfoSuccess(Info info);
    void onInfoFailed(Info info);
    void onInfoClicked(Info info);
}
