/*
 * Robolectric tests that drive the MeetingApi singleton and check what it returns or passes on
 * against the KanDaoManager stub. Getters are compared with Build fields or with values the stub
 * stores. Commands that the stub only logs are checked by reading its log lines under the
 * "KanDaoManager" tag. Device events are played by calling setEthPlugState and pressCombinationKey
 * on the stub directly. Both objects come from getInstance, so the tests remove the listeners they
 * register and switch Ethernet back on after turning it off.
 */
package com.sydalix.meeting.rksdk;

import static android.net.ConnectivityManager.TYPE_ETHERNET;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.kandaosdk.KanDaoManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeetingApiTest {
    private final MeetingApi api = MeetingApi.getInstance();
    private final KanDaoManager device = KanDaoManager.getInstance();

    @Before
    public void setUp() {
        // Clearing the log after init drops any lines init itself may log, so assertDevice sees
        // only the test's own calls.
        api.init(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
    }

    /**
     * Keeps only the message text, in logged order, for a single tag.
     */
    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Compares the exact ordered list, so any extra, missing or reordered stub log line fails the
     * test.
     */
    private static void assertDevice(String... lines) {
        assertEquals(Arrays.asList(lines), logged("KanDaoManager"));
    }

    @Test
    public void deviceIdentity() {
        // The stub returns these Build fields directly, so under Robolectric they match
        // Robolectric's Build values.
        assertEquals(Build.SERIAL, api.getSerialNumber());
        assertEquals(Build.VERSION.RELEASE, api.getOsVersion());
        assertEquals(Build.MODEL, api.getOsMode());
        assertEquals(Build.MANUFACTURER, api.getOsVendor());
        // NetworkInterface.getByName gives null for an unknown name, and the stub then returns a
        // null MAC.
        assertNull(api.getMacAddress("no-such-interface"));
    }

    @Test
    public void networksOnAndOff() {
        // In the stub both types start enabled; with Ethernet off, getNetworkType falls through to
        // Wi-Fi.
        assertTrue(api.setNetworkEnabled(TYPE_ETHERNET, false));
        assertFalse(api.getNetworkEnabled(TYPE_ETHERNET));
        assertEquals(TYPE_WIFI, api.getNetworkType());
        // Re-enabling restores Ethernet's precedence and leaves it on for later tests.
        assertTrue(api.setNetworkEnabled(TYPE_ETHERNET, true));
        assertEquals(TYPE_ETHERNET, api.getNetworkType());
        // -7 is not a key in the stub's map, so set refuses without adding it, and get gives false
        // because Boolean.TRUE.equals(null) is false.
        assertFalse(api.setNetworkEnabled(-7, true));
        assertFalse(api.getNetworkEnabled(-7));
    }

    @Test
    public void ethernetSettings() {
        api.setEthStaticIp("10.1.2.3", "10.1.2.1", "255.255.255.0", "10.1.2.53", "10.1.2.54");
        // The stub hands back a clone, so a fresh read after setEthDhcp is needed to see the
        // change.
        Properties info = api.getNetworkInfo(TYPE_ETHERNET);
        assertEquals("10.1.2.3", info.getProperty("ethIpAddr"));
        assertEquals("10.1.2.1", info.getProperty("gateWay"));
        assertEquals("255.255.255.0", info.getProperty("subnetMask"));
        assertEquals("10.1.2.53", info.getProperty("dns1"));
        assertEquals("10.1.2.54", info.getProperty("dns2"));
        assertEquals("static", info.getProperty("mode"));
        // The DHCP call replaces the whole entry with one holding only "mode", so the static
        // address is gone.
        api.setEthDhcp();
        info = api.getNetworkInfo(TYPE_ETHERNET);
        assertEquals("dhcp", info.getProperty("mode"));
        assertNull(info.getProperty("ethIpAddr"));
    }

    @Test
    public void wifiConnection() {
        // The null dns2 is skipped by the stub's put, so no key is stored for it; the password is
        // passed but is expected to appear nowhere in the values.
        api.setWifiStaticConect("aa:bb:cc:dd:ee:ff", "room", 2, "secret", "10.1.2.3", "10.1.2.1", "255.255.255.0", "10.1.2.53", null);
        Properties info = api.getNetworkInfo(TYPE_WIFI);
        assertEquals("room", info.getProperty("ssid"));
        assertEquals("static", info.getProperty("mode"));
        assertFalse(info.containsValue("secret"));
        // This replaces the whole Wi-Fi entry, so the earlier static keys must not survive.
        api.setWifiDhcpConect("aa:bb:cc:dd:ee:00", "hall", 1, "secret");
        info = api.getNetworkInfo(TYPE_WIFI);
        assertEquals("hall", info.getProperty("ssid"));
        assertEquals("dhcp", info.getProperty("mode"));
        assertNull(info.getProperty("ethIpAddr"));
        assertFalse(info.containsValue("secret"));
    }

    @Test
    public void ntpServer() {
        api.setNtpTimeServer("ntp.example.org");
        assertEquals("ntp.example.org", api.getNtpTimeServer());
    }

    @Test
    public void applications() {
        // Expected strings are in call order, with booleans and ints appended by string
        // concatenation as the stub logs them.
        api.installApk("/sdcard/a.apk", true);
        api.uninstallApk("com.example.a");
        api.openApp("com.example.b");
        api.stopApp("com.example.b");
        api.startForegroundMonitor("com.example.c", 30);
        assertDevice("installApk /sdcard/a.apk true", "uninstallApk com.example.a", "openApp com.example.b",
                "stopApp com.example.b", "startForegroundMonitor com.example.c 30");
    }

    @Test
    public void powerAndSystem() {
        api.powerOff(1000);
        api.reboot(3000);
        api.recovery();
        api.updateSystemOs("/sdcard/update.zip");
        assertDevice("powerOff 1000", "reboot 3000", "recovery", "updateSystemOs /sdcard/update.zip");
    }

    @Test
    public void shell() {
        // The stub runs "sh -c" on the test machine and joins stdout then stderr, so "echo hi"
        // gives "hi\n".
        assertEquals("hi\n", api.execShellCmd("echo hi"));
    }

    @Test
    public void settings() {
        // Mute is stored in the stub and reads back; ADB and storage calls are only logged.
        api.setMicMute(true);
        assertTrue(api.isMicMute());
        api.setMicMute(false);
        assertFalse(api.isMicMute());
        api.setEnableAdb(true);
        api.setExtStorageWritable(false);
        assertDevice("setEnableAdb true", "setExtStorageWritable false");
    }

    @Test
    public void camera() {
        api.controlCamera(4);
        assertDevice("controlCamera 4");
    }

    @Test
    public void ethernetCable() {
        List<Integer> heard = new ArrayList<>();
        // 1 - state flips 0 to 1 or 1 to 0, so the stub sees a change and calls the listener;
        // setting the same value would not fire it.
        int state = 1 - api.getEthPlugState();
        api.setEthPlugListener(heard::add);
        device.setEthPlugState(state);
        // Cleared so later plug changes do not add to this test's list.
        api.setEthPlugListener(null);
        assertEquals(Arrays.asList(state), heard);
        assertEquals(state, api.getEthPlugState());
    }

    @Test
    public void combinationKeys() throws Exception {
        List<Integer> heard = new ArrayList<>();
        api.setOnCombinationKeyEventListener("com.example.keys", keyType -> heard.add(keyType));
        assertTrue(device.pressCombinationKey(5));
        api.removeCombinationKeyEventListener("com.example.keys");
        // After removal under the same package name, key 6 must not reach the lambda.
        device.pressCombinationKey(6);
        assertEquals(Arrays.asList(5), heard);
    }

    @Test
    public void keyWithoutAppListenerIsLoggedAndNotHandled() throws Exception {
        List<Integer> heard = new ArrayList<>();
        api.setOnCombinationKeyEventListener("com.example.a", keyType -> heard.add(keyType));
        // Removing a package that never registered; the test expects that afterwards key 7 is not
        // handled, the lambda is not called and MeetingApi logs exactly one line.
        api.removeCombinationKeyEventListener("com.example.b");
        boolean handled = device.pressCombinationKey(7);
        // Removes the remaining registration so no listener is left for later tests.
        api.removeCombinationKeyEventListener("com.example.a");
        assertFalse(handled);
        assertTrue(heard.isEmpty());
        assertEquals(Arrays.asList("onExecuteCombinationKeyType mCombinationKeyEventListener is null"), logged("MeetingApi"));
    }
}
