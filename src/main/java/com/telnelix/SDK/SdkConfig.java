/*
 * Static settings shared across the SDK. debug switches logging and debug reporting, and the page
 * names are appended to serverUrl, which starts empty and is replaced from the init response.
 */
package com.telnelix.SDK;

abstract class SdkConfig {
    static boolean debug = false;
    static String encoding;
    static String serverUrl;
    static String sdkVersion;

    static String connectorPage;
    static String showInfoPage;
    static String initDataPage;

    static String extraData;

    static {
        encoding = "UTF-8";
        serverUrl = "";
        sdkVersion = "1.0.8";
        connectorPage = "AppConnector.php";
        showInfoPage = "ShowInfo.php";
        initDataPage = "InitData.php";
        extraData = "";
    }
}
