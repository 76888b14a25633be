/*
 * Downloads a URL to a local path with one HTTP GET and reports success as a boolean. The body is
 * copied to the file in 1 KB chunks only when the response is a 200 with a streaming entity. Any
 * other status, or any exception along the way, closes whatever streams were opened and deletes
 * the partial file. A 200 response whose entity yields a null stream returns false without
 * creating the file.
 */
package com.telnelix.SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

//文件下载器
class FileDownloader {
    /*
    下载指定文件
    @param fileUrl 文件地址
    @param storagePath 文件保存本地路径
     */
    public static boolean downloadFile(String fileUrl, String storagePath) {
        boolean success = false;
        Log2.logInfo("下载文件:" + fileUrl + "   路径:" + storagePath);

        //创建一个http客户端
        HttpClient client = new DefaultHttpClient();

        //创建一个get方法实例
        HttpGet get = new HttpGet(fileUrl);

        InputStream content = null;
        FileOutputStream fileOutputStream = null;
        try {
            //获得get方法服务器端返回的实体，只接受状态200
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            // A null entity makes isStreaming throw, and the catch then handles it as a failed
            // download.
            if(response.getStatusLine().getStatusCode() == 200 && entity.isStreaming()){
                //文件流读取
                content = entity.getContent();
                if(content != null) {
                    fileOutputStream = new FileOutputStream(storagePath);
                    byte[] b = new byte[1024];
                    int j = 0;
                    while((j = content.read(b)) != -1){
                        fileOutputStream.write(b,0,j);
                    }

                    fileOutputStream.flush();
                    fileOutputStream.close();
                    content.close();
                    success = true;
                }
            } else {
                // This exception sends non-200 or non-streaming responses to the same cleanup in
                // the catch.
                throw  new Exception("返回的不进二进制文件");
            }
        } catch (Exception e) {
            Log2.logInfo("文件下载失败");
            e.printStackTrace();
            //关闭下载过程中打开的流
            try {
                if(fileOutputStream != null) fileOutputStream.close();
                if(content != null) content.close();
            } catch (IOException ignored) {
            }
            //删除下载过程中创建的文件
            File file = new File(storagePath);
            if(file.exists()) {
                file.delete();
            }
        }

        return success;
    }
}
