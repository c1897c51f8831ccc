/*
 * Singleton that exposes device control (network, apps, power, shell, microphone, camera, storage)
 * by forwarding each ICommDevice call unchanged to a KanDaoManager. The manager is only set in
 * init, so init must run before any other method; until then each forwarding call throws
 * NullPointerException. Combination key events reach a binder stub that is built once and held in
 * a field. The stub relays each event to the single listener most recently set, so setting a
 * listener for a second package replaces the first one's listener locally.
 */
package com.sydalix.meeting.rksdk;

import android.annotation.SuppressLint;
import android.app.kandaosdk.ICombinationKeyEventListener;
import android.app.kandaosdk.KanDaoManager;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Properties;

public class MeetingApi implements ICommDevice {
    private static String TAG = "MeetingApi";
    /**
     * Null until init; shared by every forwarding method below.
     */
    private KanDaoManager kanDaoManager;
    /**
     * Private so that the only instance is the one built by SingletonEnum.
     */
    private MeetingApi() {}

    /**
     * Enum holder: the JVM initializes INSTANCE once, on first use of the enum, so the MeetingApi
     * is created lazily and class initialization guards against two threads building it.
     */
    private static enum SingletonEnum {
        //创建一个枚举对象，该对象天生为单例对象
        INSTANCE;

        private MeetingApi meetingApi;
        private SingletonEnum() {
            meetingApi = new MeetingApi();
        }

        public MeetingApi getInstance() {
            return meetingApi;
        }
    }

    /**
     * Returns the same object on every call; it does not call init.
     */
    public static MeetingApi getInstance() {
        return SingletonEnum.INSTANCE.getInstance();
    }


    /**
     * Fetches the manager and starts its service; calling it again repeats both steps on the same
     * instance.
     */
    @SuppressLint("WrongConstant")
    public void init(Context context) {
        kanDaoManager = KanDaoManager.getInstance();
        kanDaoManager.startService();
    }

    @Override
    public String getSerialNumber() {
        return kanDaoManager.getSerialNumber();
    }

    @Override
    public String getLocalIpAddress() {
        return kanDaoManager.getLocalIpAddress();
    }

    @Override
    public String getOsVersion() {
        return kanDaoManager.getOsVersion();
    }

    @Override
    public String getOsMode() {
        return kanDaoManager.getOsMode();
    }

    @Override
    public String getOsVendor() {
        return kanDaoManager.getOsVendor();
    }

    @Override
    public boolean hasSupportEth() {
        return kanDaoManager.hasSupportEth();
    }

    @Override
    public boolean hasSupportWifi() {
        return kanDaoManager.hasSupportWifi();
    }

    @Override
    public String getMacAddress(String interf) {
        // The interface name is passed through as given, with no check or default.
        return kanDaoManager.getMacAddress(interf);
    }

    @Override
    public int getNetworkType() {
        return kanDaoManager.getNetworkType();
    }

    /**
     * @param enable      true open, otherwise close
     * @return true success, false error
     */
    @Override
    public boolean setNetworkEnabled(int netWorkType, boolean enable) {
        // The manager's boolean is returned unchanged; this class adds no retry or validation.
        return kanDaoManager.setNetworkEnabled(netWorkType, enable);
    }

    @Override
    public boolean getNetworkEnabled(int netWorkType) {
        return kanDaoManager.getNetworkEnabled(netWorkType);
    }

    public Properties getNetworkInfo(int netWorkType) {
        return kanDaoManager.getNetworkInfo(netWorkType);
    }

    @Override
    public void setEthStaticIp(String ethIpAddr, String gateWay, String subnetMask, String dns1, String dns2) {
        kanDaoManager.setEthStaticIp(ethIpAddr, gateWay, subnetMask, dns1, dns2);
    }

    @Override
    public void setEthDhcp() {
        kanDaoManager.setEthDhcp();
    }

    @Override
    public void setWifiStaticConect(String bssid, String ssid, int security, String password, String ethIpAddr, String gateWay, String subnetMask, String dns1, String dns2) {
        kanDaoManager.setWifiStaticConect(bssid, ssid, security, password, ethIpAddr, gateWay, subnetMask, dns1, dns2);
    }

    @Override
    public void setWifiDhcpConect(String bssid, String ssid, int security, String password) {
        // Only the method name is logged, so the SSID and password do not reach the log.
        Log.i(TAG, "setWifiDhcpConect: ");
        kanDaoManager.setWifiDhcpConect(bssid, ssid, security, password);
    }

    @Override
    public String getNtpTimeServer() {
        return kanDaoManager.getNtpTimeServer();
    }

    /**
     * set ntp time service
     */
    @Override
    public void setNtpTimeServer(String ntpServer) {
        kanDaoManager.setNtpTimeServer(ntpServer);
    }

    @Override
    public void installApk(String localApkPath, boolean openOnSuccess) {
        // The APK path is not logged; whether the app opens afterwards is left to the manager.
        Log.i(TAG, "installApk: ");
        kanDaoManager.installApk(localApkPath, openOnSuccess);
    }

    @Override
    public void uninstallApk(String packageName) {
        kanDaoManager.uninstallApk(packageName);
    }

    /**
     * update os
     *
     * @param osPath full path
     */
    @Override
    public void updateSystemOs(String osPath) {
        kanDaoManager.updateSystemOs(osPath);
    }

    @Override
    public void openApp(String packageName) {
        kanDaoManager.openApp(packageName);
    }

    /**
     * stop apk by package name
     */
    @Override
    public void stopApp(String packageName) {
        kanDaoManager.stopApp(packageName);

    }

    /**
     * start monitoring the given package in the foreground
     *
     * @param periodSecond monitor period in seconds
     */
    @Override
    public void startForegroundMonitor(String packageName, int periodSecond) {
        kanDaoManager.startForegroundMonitor(packageName, periodSecond);
    }

    /**
     * power off
     */
    @Override
    public void powerOff(long delay) {
        // The delay is passed through; its unit and meaning are decided by the manager.
        kanDaoManager.powerOff(delay);
    }

    /**
     * reboot
     */
    @Override
    public void reboot(long delay) {
        kanDaoManager.reboot(delay);
    }

    @Override
    public void recovery() {
        kanDaoManager.recovery();
    }

    /**
     * exec shell
     *
     * @return return execute result
     */
    @Override
    public String execShellCmd(String cmd) {
        // The command string reaches the manager as is, and its returned output is handed back
        // unchanged.
        return kanDaoManager.execShellCmd(cmd);
    }

    @Override
    public void setEnableAdb(boolean enable) {
        kanDaoManager.setEnableAdb(enable);
    }

    @Override
    public void setMicMute(boolean micMute) {
        kanDaoManager.setMicMute(micMute);
    }

    @Override
    public boolean isMicMute() {
        return kanDaoManager.isMicMute();
    }

    @Override
    public void setExtStorageWritable(boolean forceWritable) {
        kanDaoManager.setExtStorageWritable(forceWritable);
    }

    @Override
    public void controlCamera(int cameraCmd) {
        kanDaoManager.controlCamera(cameraCmd);
    }

    @Override
    public int getEthPlugState() {
        return kanDaoManager.getEthPlugState();
    }

    @Override
    public void setEthPlugListener(android.app.kandaosdk.ICommDevice.EthPlugListener ethPlugListener) {
        // Unlike combination keys, this listener is handed straight to the manager without a local
        // wrapper.
        kanDaoManager.setEthPlugListener(ethPlugListener);
    }

    /**
     * Single slot for the app's listener: overwritten by each set call and cleared by remove,
     * whatever package name is given.
     */
    private CombinationKeyEventListener mCombinationKeyEventListener;
    /**
     * Reads the slot when each event arrives rather than at registration, so it always calls
     * whichever listener is stored at that moment.
     */
    private final ICombinationKeyEventListener combinationKeyEventListener = new ICombinationKeyEventListener.Stub() {
        @Override
        public boolean onExecuteCombinationKeyType(int keyType) throws RemoteException {
            if (mCombinationKeyEventListener != null) {
                return mCombinationKeyEventListener.onExecuteCombinationKeyType(keyType);
            } else {
                Log.w(TAG, "onExecuteCombinationKeyType mCombinationKeyEventListener is null");
            }
            // With no listener stored, the event is answered with false.
            return false;
        }
    };

    @Override
    public void setOnCombinationKeyEventListener(String packageName, CombinationKeyEventListener keyEventListener) {
        try {
            // The listener is stored before registering the stub, so an event arriving right after
            // registration finds it. If registration throws, the listener stays stored and the
            // exception is only logged, not rethrown.
            mCombinationKeyEventListener = keyEventListener;
            kanDaoManager.setOnCombinationKeyEventListener(packageName, combinationKeyEventListener);
        } catch (Exception e) {
            Log.e(TAG, "setOnCombinationKeyEventListener: ", e);
        }
    }

    @Override
    public void removeCombinationKeyEventListener(@NonNull String packageName) {
        try {
            // Cleared before unregistering, so events arriving during removal get false. Failures
            // are logged and swallowed like in the set method.
            mCombinationKeyEventListener = null;
            kanDaoManager.removeCombinationKeyEventListener(packageName);
        } catch (Exception e) {
            Log.e(TAG, "removeCombinationKeyEventListener: ", e);
        }
    }
}
