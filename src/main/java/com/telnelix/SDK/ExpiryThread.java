package com.telnelix.SDK;

//定时线程，每隔一段时间推送一次消息
class ExpiryThread extends Thread {
    final TianS instance;
    ExpiryThread(TianS s) {
        instance = s;
    }

    public void run() {
        //立即获取一次
        instance.fetchPushItems();

        while(true) {
            //超过刷新间隔后重新获取推送列表
            if (System.currentTimeMillis() - instance.lastFetchTime > instance.pushInterval) {
                instance.fetchPushItems();
            }

            try {
                //休眠，递减所有消息的时间
                Thread.sleep(instance.retryInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < instance.pushItems.size(); i++) {
                instance.pushItems.get(i).time -= instance.retryInterval;
                if (instance.pushItems.get(i).time < 0) {
                    //发送消息，并且移除消息
                    instance.showNotification(instance.pushItems.get(i));
                    instance.pushItems.remove(i);
                    i--;
                }
            }
        }
    }
};
