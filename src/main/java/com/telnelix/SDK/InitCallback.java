/*
 * Receives the init result: response data on success, the exception on failure.
 */
package com.telnelix.SDK;

//初始化回调接口
interface InitCallback {
    public void onSuccess(String data);
    public void onFailure(Exception error);
}
