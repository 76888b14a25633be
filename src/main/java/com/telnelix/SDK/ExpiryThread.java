/*
 * Loops forever against the service. It fetches push items at once and fetches again whenever
 * pushInterval has passed since lastFetchTime. Every retryInterval milliseconds it subtracts that
 * interval from each item's time, and shows and removes any item whose time drops below zero.
 */
package com.telnelix.SDK;

//定时线程，每隔一段时间推送一次消息
class ExpiryThread extends Thread {
    final TianS service;
    ExpiryThread(TianS s) {
        service = s;
    }

    public void run() {
        //立即获取一次
        service.fetchPushItems();

        while(true) {
            //超过刷新间隔后重新获取推送列表
            if (System.currentTimeMillis() - service.lastFetchTime > service.pushInterval) {
                service.fetchPushItems();
            }

            try {
                //休眠，递减所有消息的时间
                Thread.sleep(service.retryInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < service.pushItems.size(); i++) {
                service.pushItems.get(i).time -= service.retryInterval;
                if (service.pushItems.get(i).time < 0) {
                    //发送消息，并且移除消息
                    service.showNotification(service.pushItems.get(i));
                    service.pushItems.remove(i);
                    // Stepping i back after the removal makes the item that shifted into slot i
                    // get checked instead of skipped.
                    i--;
                }
            }
        }
    }
}
