/*
 * Builds a request that adds appid at construction and, in prepare, adds salt, mac, cuid and
 * timestamp params plus a sign computed from them, the image file's MD5 and the secret. prepare
 * must run after the image part is added, because the file hash goes into the sign.
 */
package app.request;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.device.DeviceIds;
import app.model.BaseRequest;
import app.model.FilePart;
import app.result.ResultFactory;
import app.util.FileUtils;
import app.util.Md5Utils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * <p>A class represented signed requests, auto adds salt, mac, cuid, timestamp and sign params</p>
 */
public final class SignedRequest extends BaseRequest {

    private String appId;
    private String secret;

    public SignedRequest(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
        addParam("appid", appId);
    }

    @Override
    public final void prepare() {
        // salt is in milliseconds and timestamp in seconds, taken from two separate clock reads,
        // so a salt of 12345678 gives a timestamp of 12345.
        String salt = String.valueOf(System.currentTimeMillis());
        String mac = getMac();
        String cuid = DeviceIds.getDeviceId(ResultFactory.getContext());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        addParam("salt", salt);
        addParam("mac", mac);
        addParam("cuid", cuid);
        addParam("timestamp", timestamp);

        File imageFile = null;
        FilePart part = (FilePart) files.get("image");
        if (part != null) {
            imageFile = part.getFile();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(appId);
        // The file hash is included only for a valid image part, so sign = md5(md5(appId + fileMd5
        // + salt + cuid + mac + timestamp) + secret), written as lowercase hex.
        if (FileUtils.isValidFile(imageFile)) {
            builder.append(Md5Utils.md5File(imageFile));
        }
        builder.append(salt).append(cuid).append(mac).append(timestamp);
        String signRaw = Md5Utils.md5String(builder.toString()) + secret;
        addParam("sign", Md5Utils.md5String(signRaw));
    }

    /**
     * Prefers the Wi-Fi manager's address in upper case. When that address is empty or equals the
     * fixed fallback value, it scans network interfaces for one named wlan0. It returns the
     * fallback if none yields an address or an exception occurs.
     */
    protected final String getMac() {
        Context context = ResultFactory.getContext().getApplicationContext();
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {
            WifiInfo wifi = manager.getConnectionInfo();
            if (wifi != null) {
                String mac = wifi.getMacAddress();
                if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
                    return mac.toUpperCase();
                }
            }
        }
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "02:00:00:00:00:00";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A, 0xFF
                    // give "0A:FF:", and the trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                    return res1.toString().toUpperCase();
                }
            }
        } catch (Exception ex) {
            // fall back to the default address below
        }
        return "02:00:00:00:00:00";
    }
}
