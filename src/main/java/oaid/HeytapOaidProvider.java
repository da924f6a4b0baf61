/*
 * Fetches an identifier string by binding to an external OpenID service and making one raw Binder
 * call on it. getOaid binds, then waits up to three seconds for the connection callback to pass
 * the binder through a one-slot queue. queryOaid then sends the app's package name and the SHA1
 * hash of its first signing certificate, which getSignatureHash computes. queryOaid and
 * getSignatureHash return an empty string on any exception, and getOaid swallows errors raised
 * after a successful bind.
 */
package oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;

import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 适用于Heytap系统的设备，该类负责通过OpenID获取设备的OUID。
 */
public class HeytapOaidProvider extends OaidProvider {
    public final Context context;

    /**
     * 构造函数
     * @param context 用于访问Android系统服务和资源的上下文
     */
    public HeytapOaidProvider(Context context) {
        this.context = context;
    }

    /**
     * With capacity one, the queue holds at most a single binder, handed from the connection
     * callback to the thread waiting in getOaid.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    /**
     * 服务连接对象，用于处理与OpenID服务的连接和断开。
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If a binder is already queued, this waits up to three seconds for space and then
                // drops the new one.
                binderQueue.offer(service, 3000L, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                // 忽略可能的异常
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 从OpenID服务获取OUID。
     * @return 获取到的OUID字符串，如果无法获取则返回空字符串。
     */
    @Override
    public String getOaid() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        String id = "";
        // Binding is asynchronous; true only means the request was accepted, so the binder still
        // has to be awaited below.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // Returns null after three seconds without a connection, and queryOaid then
                // returns an empty string.
                IBinder iBinder = binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                id = queryOaid(iBinder);
                // Unbinding is only attempted when bindService returned true.
                context.unbindService(serviceConnection);
            } catch (Throwable e) {
                // 忽略可能的异常
            }
        }
        return id;
    }

    /**
     * 获取应用签名的SHA1哈希值。
     * @param context 用于访问Android系统服务和资源的上下文
     * @param packageName 要获取签名的包名
     * @return 签名的SHA1哈希值，如果无法获取则返回空字符串。
     */
    public final String getSignatureHash(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                MessageDigest instance = MessageDigest.getInstance("SHA1");
                // Only the first signature is hashed.
                byte[] digest = instance.digest(signatures[0].toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // (b & 255) | 256 maps each byte into 0x100..0x1FF, so toHexString always
                    // gives three digits and substring drops the leading 1 while keeping a zero
                    // pad. For example, byte 0x0A gives "10a" then "0a", and byte -1 gives 511,
                    // "1ff", then "ff".
                    sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                }
                return sb.toString();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 查询OUID。
     * @param iBinder 用于访问OpenID服务的IBinder
     * @return OUID字符串，如果无法获取则返回空字符串。
     */
    public final String queryOaid(IBinder iBinder) {
        String readString = "";
        if (iBinder == null) {
            return "";
        }
        String packageName = context.getPackageName();
        String signatureHash = getSignatureHash(context, packageName);
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Parcel fields are read back in write order, so the token and the three strings
                // must stay in this sequence.
                data.writeInterfaceToken("com.heytap.openid.IOpenID");
                data.writeString(packageName);
                data.writeString(signatureHash);
                data.writeString("OUID");
                iBinder.transact(1, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply; the catch below
                // then returns the still-empty string.
                reply.readException();
                readString = reply.readString();
            } finally {
                // Recycled in finally so both parcels go back to the pool even when the call
                // throws.
                data.recycle();
                reply.recycle();
            }
            return readString;
        } catch (Exception e) {
            return readString;
        }
    }

}
