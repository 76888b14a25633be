/*
 * Waits two seconds, then posts a display record for the given WebInfo2 through HttpPostThread,
 * sending the device info and ad type; DataType 0 marks a display.
 */
package com.telnelix.SDK;

class DelayedReportThread extends Thread {
    final WebInfo2 info;
    DelayedReportThread(WebInfo2 webInfo) {
        info = webInfo;
    }

    public void run() {
        try {
            // An interrupt cuts the wait short, but the report is still sent.
            sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //记录展示统计
        HttpPostThread reportThread = new HttpPostThread(SdkConfig.serverUrl + SdkConfig.connectorPage);
        reportThread.params.put("Data", TianSDK.deviceInfoJson);
        reportThread.params.put("AdType", info.infoType + "");
        reportThread.params.put("DataType", "0");
        reportThread.params.put("MobType", "0");

        //输出debug信息
        if(SdkConfig.debug) {
            reportThread.params.put("Debug", SdkConfig.debug + "");
        }

        reportThread.start();
    }
}
