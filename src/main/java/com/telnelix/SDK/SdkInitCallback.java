/*
 * Applies the init response. The data is Base64-decoded into JSON whose Status, AdStatus and Data
 * fields set the SDK state, the ad status and the server URL, with optional MobStatus and MobKey
 * for AdMob. Any parse error marks the SDK uninitialized. Otherwise AdMob is switched off if its
 * AdView class is missing, and the SDK is marked initialized.
 */
package com.telnelix.SDK;

import android.util.Base64;

import org.json.JSONObject;

//初始化回调函数类
class SdkInitCallback implements InitCallback{
    @Override
    public void onSuccess(String data) {
        Log2.logInfo("SDK-初始化成功");

        // Null data leaves TianSDK.initialized unchanged.
        if(data != null) {
            try {
                //base64解码
                JSONObject fromData = new JSONObject(new String(Base64.decode(data, Base64.NO_PADDING), SdkConfig.encoding));
                TianSDK.sdkState = fromData.getInt("Status");
                TianSDK.status = fromData.getInt("AdStatus");
                SdkConfig.serverUrl = fromData.getString("Data");

                //AdMob相关数据
                if (fromData.has("MobStatus")) {
                    AdMobInfo.mobStatus = fromData.getInt("MobStatus");
                    AdMobInfo.mobKey = fromData.getString("MobKey");
                }
            } catch (Exception e) {
                TianSDK.initialized = false;
                Log2.logError("SDK-初始化失败:" + e.toString());
                return;
            }

            //检查AdMob类是否可用
            if (AdMobInfo.mobStatus != 0) {
                try {
                    // Probes for the AdMob SDK by class name at run time.
                    Class.forName("com.google.android.gms.ads.AdView");
                } catch (Exception e) {
                    //没有加载AdMobSDK直接取消
                    Log2.logError("Mob没有加载");
                    AdMobInfo.mobStatus = 0;
                }
            }

            TianSDK.initialized = true;
        }
    }

    @Override
    public void onFailure(Exception error) {
        Log2.logError("SDK-初始化失败:" + error.toString());
        TianSDK.initialized = false;
    }
}
