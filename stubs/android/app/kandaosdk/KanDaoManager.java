// Stand-in for the device firmware's service (not to be had here): only what rksdk calls. Commands whose effect
// is on the device itself are only logged; setEthPlugState and pressCombinationKey play the device's part.
package android.app.kandaosdk;

import static android.net.ConnectivityManager.TYPE_ETHERNET;
import static android.net.ConnectivityManager.TYPE_WIFI;

import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class KanDaoManager {
    private static final String TAG = "KanDaoManager";
    private static final KanDaoManager INSTANCE = new KanDaoManager();

    private final Map<Integer, Boolean> networkEnabled = new HashMap<>();
    private final Map<Integer, Properties> networkInfo = new HashMap<>();
    private final Map<String, ICombinationKeyEventListener> keyListeners = new LinkedHashMap<>();
    private String ntpServer;
    private boolean micMute;
    private int ethPlugState;
    private ICommDevice.EthPlugListener ethPlugListener;

    private KanDaoManager() {
        networkEnabled.put(TYPE_ETHERNET, true);
        networkEnabled.put(TYPE_WIFI, true);
        NetworkInterface eth = networkInterface("eth0");
        try {
            ethPlugState = eth != null && eth.isUp() ? 1 : 0;
        } catch (SocketException e) {
            // not plugged: stays 0
        }
    }

    public static KanDaoManager getInstance() {
        return INSTANCE;
    }

    private static NetworkInterface networkInterface(String name) {
        try {
            return NetworkInterface.getByName(name);
        } catch (SocketException e) {
            return null;
        }
    }

    public void startService() {
        Log.i(TAG, "startService");
    }

    public String getSerialNumber() {
        return Build.SERIAL;
    }

    public String getLocalIpAddress() {
        try {
            for (NetworkInterface net : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(net.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "getLocalIpAddress: ", e);
        }
        return null;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getOsMode() {
        return Build.MODEL;
    }

    public String getOsVendor() {
        return Build.MANUFACTURER;
    }

    public boolean hasSupportEth() {
        return networkInterface("eth0") != null;
    }

    public boolean hasSupportWifi() {
        return networkInterface("wlan0") != null;
    }

    public String getMacAddress(String netInterface) {
        NetworkInterface net = networkInterface(netInterface);
        try {
            byte[] mac = net == null ? null : net.getHardwareAddress();
            if (mac == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return text.toString();
        } catch (SocketException e) {
            return null;
        }
    }

    public int getNetworkType() {
        if (getNetworkEnabled(TYPE_ETHERNET)) {
            return TYPE_ETHERNET;
        }
        return getNetworkEnabled(TYPE_WIFI) ? TYPE_WIFI : -1;
    }

    public boolean setNetworkEnabled(int netWorkType, boolean enable) {
        if (!networkEnabled.containsKey(netWorkType)) {
            return false;
        }
        networkEnabled.put(netWorkType, enable);
        return true;
    }

    public boolean getNetworkEnabled(int netWorkType) {
        return Boolean.TRUE.equals(networkEnabled.get(netWorkType));
    }

    public Properties getNetworkInfo(int netType) {
        return (Properties) networkInfo.getOrDefault(netType, new Properties()).clone();
    }

    private static void put(Properties info, String key, Object value) {
        if (value != null) {
            info.setProperty(key, String.valueOf(value));
        }
    }

    private static Properties staticIp(Properties info, String ethIpAddr, String gateWay, String subnetMask, String dns1, String dns2) {
        put(info, "ethIpAddr", ethIpAddr);
        put(info, "gateWay", gateWay);
        put(info, "subnetMask", subnetMask);
        put(info, "dns1", dns1);
        put(info, "dns2", dns2);
        put(info, "mode", "static");
        return info;
    }

    private static Properties wifi(String bssid, String ssid, int security) {
        Properties info = new Properties();
        put(info, "bssid", bssid);
        put(info, "ssid", ssid);
        put(info, "security", security);
        put(info, "mode", "dhcp");
        return info;
    }

    public void setEthStaticIp(String ethIpAddr, String gateWay, String subnetMask, String dns1, String dns2) {
        networkInfo.put(TYPE_ETHERNET, staticIp(new Properties(), ethIpAddr, gateWay, subnetMask, dns1, dns2));
    }

    public void setEthDhcp() {
        Properties info = new Properties();
        info.setProperty("mode", "dhcp");
        networkInfo.put(TYPE_ETHERNET, info);
    }

    public void setWifiStaticConect(String bssid, String ssid, int security, String password, String ethIpAddr, String gateWay, String subnetMask, String dns1, String dns2) {
        networkInfo.put(TYPE_WIFI, staticIp(wifi(bssid, ssid, security), ethIpAddr, gateWay, subnetMask, dns1, dns2));
    }

    public void setWifiDhcpConect(String bssid, String ssid, int security, String password) {
        networkInfo.put(TYPE_WIFI, wifi(bssid, ssid, security));
    }

    public String getNtpTimeServer() {
        return ntpServer;
    }

    public void setNtpTimeServer(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    public void installApk(String localApkPath, boolean openOnSuccess) {
        Log.i(TAG, "installApk " + localApkPath + " " + openOnSuccess);
    }

    public void uninstallApk(String packageName) {
        Log.i(TAG, "uninstallApk " + packageName);
    }

    public void updateSystemOs(String osPath) {
        Log.i(TAG, "updateSystemOs " + osPath);
    }

    public void openApp(String packageName) {
        Log.i(TAG, "openApp " + packageName);
    }

    public void stopApp(String packageName) {
        Log.i(TAG, "stopApp " + packageName);
    }

    public void startForegroundMonitor(String packageName, int periodSecond) {
        Log.i(TAG, "startForegroundMonitor " + packageName + " " + periodSecond);
    }

    public void powerOff(long delay) {
        Log.i(TAG, "powerOff " + delay);
    }

    public void reboot(long delay) {
        Log.i(TAG, "reboot " + delay);
    }

    public void recovery() {
        Log.i(TAG, "recovery");
    }

    public String execShellCmd(String cmd) {
        try {
            Process process = new ProcessBuilder("sh", "-c", cmd).start();
            return new String(process.getInputStream().readAllBytes())
                    + new String(process.getErrorStream().readAllBytes());
        } catch (IOException e) {
            Log.e(TAG, "execShellCmd: ", e);
            return null;
        }
    }

    public void setEnableAdb(boolean enable) {
        Log.i(TAG, "setEnableAdb " + enable);
    }

    public void setMicMute(boolean micMute) {
        this.micMute = micMute;
    }

    public boolean isMicMute() {
        return micMute;
    }

    public void setExtStorageWritable(boolean forceWritable) {
        Log.i(TAG, "setExtStorageWritable " + forceWritable);
    }

    public void controlCamera(int cameraCmd) {
        Log.i(TAG, "controlCamera " + cameraCmd);
    }

    public int getEthPlugState() {
        return ethPlugState;
    }

    public void setEthPlugListener(ICommDevice.EthPlugListener ethPlugListener) {
        this.ethPlugListener = ethPlugListener;
    }

    /**
     * Device side: the Ethernet cable was plugged (1) or unplugged (0).
     */
    public void setEthPlugState(int state) {
        boolean changed = state != ethPlugState;
        ethPlugState = state;
        if (changed && ethPlugListener != null) {
            ethPlugListener.onEthPlugStateChanged(state);
        }
    }

    public void setOnCombinationKeyEventListener(String packageName, ICombinationKeyEventListener listener) {
        keyListeners.put(packageName, listener);
    }

    public void removeCombinationKeyEventListener(String packageName) {
        keyListeners.remove(packageName);
    }

    /**
     * Device side: a combination key was pressed.
     * @return true when any kept listener answered true
     */
    public boolean pressCombinationKey(int keyType) throws RemoteException {
        boolean handled = false;
        for (ICombinationKeyEventListener listener : keyListeners.values()) {
            handled |= listener.onExecuteCombinationKeyType(keyType);
        }
        return handled;
    }
}
