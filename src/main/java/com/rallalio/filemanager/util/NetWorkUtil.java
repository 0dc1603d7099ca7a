/*
 * Decides whether the device is online. It first asks ConnectivityManager for the active network
 * and counts only a connected Wi-Fi or mobile one. Only when that check fails, throws, or finds
 * another network type does it fall back to running the system ping command. The ping path reports
 * true only when the process exits with code 0.
 */
package com.rallalio.filemanager.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetWorkUtil {
    /**
     * 先根据系统网络状态判断是否联网（wifi或移动网络），
     * 判断为未联网时再用ping确认是否真的没联网。
     */
    public static boolean currentNetConn(Context context) {
        boolean isNetworkAvailable = false;

        // Any exception here, such as a missing service, is swallowed and leaves the flag false,
        // so the ping fallback still runs.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo currentNetwork = cm.getActiveNetworkInfo();//网络状态
            if (currentNetwork != null && currentNetwork.isConnected()) {
                // A connected network of any other type, for example Ethernet, is not counted here
                // and is also left to ping.
                if (currentNetwork.getType() == ConnectivityManager.TYPE_WIFI
                        || currentNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                    isNetworkAvailable = true;
            }
        } catch (Exception e) {
        }
        if (!isNetworkAvailable) {
            //如果前一个部分发现是没联网的，则判断下是否ping不同网络来判断是否真的没联网
            isNetworkAvailable = ping();
        }
        return isNetworkAvailable;
    }
    private static boolean ping() {
        String result = null;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            // -c 3 sends three packets and -w 100 caps the whole run at 100 seconds, so the
            // calling thread can block for that long.
            process = runtime.exec("ping -c 3 -w 100 " + "www.baidu.com");
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input)); // 逐行读取输入流
            StringBuilder stringBuffer = new StringBuilder(); //获取执行结果字符串
            String content;
            // The output is drained before waitFor, so the child process cannot stall on a full
            // output pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            // Only the exit status decides the answer: 0 returns true, and every other path falls
            // through to false.
            int exitVal = process.waitFor();
            if (exitVal == 0) { // ping通返回0
                result = "successful~";
                return true;
            } else {
                result = "failed~ cannot reach the IP address";
            }
        } catch (IOException e) {
            result = "failed~ IOException";
        } catch (InterruptedException e) {
            result = "failed~ InterruptedException";
        } finally {
            Log.i("TTT", "result = " + result);
            // Closes the process's streams too.
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }
}
