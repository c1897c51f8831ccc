package com.sydalix.meeting.rksdk;

import android.annotation.SuppressLint;

import java.util.Properties;

/**
 * Device control surface. MeetingApi implements every method by passing the arguments unchanged to
 * KanDaoManager, so argument checks, units and failure reporting are decided there.
 */
public interface ICommDevice {

    String getSerialNumber();

    String getLocalIpAddress();

    String getOsVersion();

    String getOsMode();

    String getOsVendor();

    boolean hasSupportEth();

    boolean hasSupportWifi();

    String getMacAddress(String netInterface);

    /**
     * @return the current network type
     */
    int getNetworkType();


    /**
     * 设置网络连接状态
     * @param netWorkType network type
     * @param enable true open, otherwise close
     * @return true success, false error
     */
    boolean setNetworkEnabled(int netWorkType, boolean enable);

    /**
     * Whether the given network type is enabled.
     * @param netWorkType network type
     * @see #setNetworkEnabled
     */
    boolean getNetworkEnabled(int netWorkType);

    /**
     * get network information
     */
    Properties getNetworkInfo(int netType);


    /**
     * 设置以太网静态IP
     *@param ethIpAddr IP地址
     *@param gateWay 网关
     *@param subnetMask 子网掩码
     *@param dns1 DNS1
     *@param dns2 DNS2
     */
    void setEthStaticIp(String ethIpAddr, String gateWay, String subnetMask, String dns1, String dns2);


    void setEthDhcp();

    /**
     * The arguments are forwarded in this exact order. Reordering parameters here breaks the call
     * made in MeetingApi.
     */
    void setWifiStaticConect(String bssid, String ssid, int security, String password, String ethIpAddr, String gateWay, String subnetMask, String dns1, String dns2);

    void setWifiDhcpConect(String bssid,String ssid, int security, String password);

    String getNtpTimeServer();

    /**
     * set ntp time service
     */
    void setNtpTimeServer(String ntpServer);

    /**
     * @param localApkPath full path
     * @param openOnSuccess whether to open the app after installation
     */
    void installApk(String localApkPath,boolean openOnSuccess);

    void uninstallApk(String packageName);

    /**
     * update os
     * @param osPath full path
     */
    void updateSystemOs(String osPath);

    void openApp(String packageName);

    /**
     * stop apk by package name
     */
    void stopApp(String packageName);

    /**
     * start monitoring the given package in the foreground
     * @param periodSecond monitor period in seconds
     */
    void startForegroundMonitor(String packageName, int periodSecond);

    /**
     * The delay is passed through unchanged, and its unit is whatever KanDaoManager expects.
     */
    void powerOff(long delay);

    void reboot(long delay);

    void recovery();

    /**
     * exec shell
     * @return return execute result
     */
    String execShellCmd(String cmd);

    void setEnableAdb(boolean enable);

    void setMicMute(boolean micMute);

    boolean isMicMute();

    void setExtStorageWritable(boolean forceWritable);

    /**
     * @param cameraCmd camera command
     */
    void controlCamera(int cameraCmd);

    int getEthPlugState();

    /**
     * No Executor is taken, hence the suppressed lint check. The listener goes straight to
     * KanDaoManager, which decides the thread it is called on.
     */
    @SuppressLint("ExecutorRegistration")
    void setEthPlugListener(android.app.kandaosdk.ICommDevice.EthPlugListener ethPlugListener);

    /**
     * @param packageName customer application identifier
     * @param keyEventListener onExecuteCombinationKeyType callBack
     */
    void setOnCombinationKeyEventListener(String packageName, CombinationKeyEventListener keyEventListener);

    /**
     * @param packageName customer application identifier
     */
    void removeCombinationKeyEventListener(String packageName);
}
