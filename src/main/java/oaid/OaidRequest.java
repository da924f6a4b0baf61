/*
 * Mutable request holder whose string fields all start non-null, most as empty strings and a few
 * with fixed defaults. Most setters store an empty string for null input, and the three encoded
 * setters URL-encode their value before storing it. setSignature, setRawBody, setExt1, setExt2,
 * setExt3 and setData store their argument as given, so those fields can become null.
 */
package oaid;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * OAID 请求类
 */
public abstract class OaidRequest extends BaseParams {

    // 应用ID
    public String appId;

    // 认证token
    public String token;

    // 请求内容
    public String content;

    // 请求跟踪ID
    public String traceId;

    // 用户标识
    public String uid;

    // 请求场景
    public String scene;

    // 编码后设备信息
    public String encodedDeviceInfo;

    // 编码后应用名称
    public String encodedAppName;

    // 编码后的URL
    public String encodedUrl;

    // 加密类型
    public String encryptType;

    // 接口版本
    public String version;

    // 额外信息
    public String extra;

    // 返回码
    public String code;

    // 返回信息
    public String message;

    // 错误描述
    public String errorDesc;

    // 模式
    public String mode;

    // 数据类型
    public String type;

    // 超时时间
    public String timeout;

    // 动作类型
    public String action;

    // 渠道信息
    public String channel;

    // 数据包版本
    public String packetVersion;

    // 随机数
    public String nonce;

    // 签名
    public String signature;

    // 扩展字段1
    public String ext1;

    // 扩展字段2
    public String ext2;

    // 扩展字段3
    public String ext3;

    // 请求数据体
    public JSONObject data;

    // 原始请求体
    public String rawBody;


    /**
     * Defaults are encryptType "0", version "1.0" and packetVersion "001"; data starts null and
     * every other field starts empty.
     */
    public OaidRequest() {
        appId = "";
        token = "";
        content = "";
        traceId = "";
        this.uid = "";
        scene = "";
        encodedDeviceInfo = "";
        encodedAppName = "";
        encodedUrl = "";
        encryptType = "0";
        version = "1.0";
        extra = "";
        code = "";
        message = "";
        errorDesc = "";
        mode = "";
        type = "";
        this.timeout = "";
        action = "";
        channel = "";
        packetVersion = "001";
        nonce = "";
        signature = "";
        ext1 = "";
        ext2 = "";
        ext3 = "";
        data = null;
        rawBody = "";
    }

    // 空值转空字符串
    public final String toStringOrEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Returns the stored content field, which the constructor and setContent keep non-null.
     */
    @Override
    public String getContent() {
        return content;
    }


    public void setMessage(String message) {
        this.message = toStringOrEmpty(message);
    }

    public void setAppId(String appId) {
        this.appId = toStringOrEmpty(appId);
    }

    /**
     * Stored as given; passing null puts data back in its initial state.
     */
    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setContent(String content) {
        this.content = toStringOrEmpty(content);
    }

    public void setType(String type) {
        this.type = toStringOrEmpty(type);
    }

    public void setTimeout(String timeout) {
        this.timeout = toStringOrEmpty(timeout);
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = toStringOrEmpty(encryptType);
    }

    public void setSignature(String signature) {
        // Stored as given, null included, unlike most setters here.
        this.signature = signature;
    }

    public void setVersion(String version) {
        this.version = toStringOrEmpty(version);
    }

    public void setAction(String action) {
        this.action = toStringOrEmpty(action);
    }

    public void setChannel(String channel) {
        this.channel = toStringOrEmpty(channel);
    }

    public void setEncodedDeviceInfo(String deviceInfo) {
        // URLEncoder.encode(String) uses the platform default charset and form encoding, so "a
        // b&c" becomes "a+b%26c". Null is first turned into an empty string.
        this.encodedDeviceInfo = URLEncoder.encode(toStringOrEmpty(deviceInfo));
    }

    public void setEncodedAppName(String appName) {
        // Same encoding as setEncodedDeviceInfo: spaces become plus signs and reserved characters
        // become percent escapes.
        this.encodedAppName = URLEncoder.encode(toStringOrEmpty(appName));
    }

    public void setEncodedUrl(String url) {
        this.encodedUrl = URLEncoder.encode(toStringOrEmpty(url));
    }

    public void setCode(String code) {
        this.code = toStringOrEmpty(code);
    }

    public void setScene(String scene) {
        this.scene = toStringOrEmpty(scene);
    }

    public void setRawBody(String rawBody) {
        // No null check, so rawBody may be set to null.
        this.rawBody = rawBody;
    }

    public void setUid(String uid) {
        this.uid = toStringOrEmpty(uid);
    }

    public void setToken(String token) {
        this.token = toStringOrEmpty(token);
    }

    public void setMode(String mode) {
        this.mode = toStringOrEmpty(mode);
    }

    /**
     * ext1 to ext3 are stored without null normalization.
     */
    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
