/* Stand-in for the evvitra ad SDK class FileUtil (not served by any registry): members the project calls only. */
package evvitra.cn.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Files of the ad SDK, kept under the app's external files directory (its files directory when there is none). */
public class FileUtil {
    public interface WriteToSdcardCallBack {
        void writeFinish(boolean success);
    }

    /** The directory {@code name} of the app's files, created when missing, with a trailing separator. */
    public static String getExternalStorageDirctory(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Deletes every file under {@code path}. */
    public static void delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                delAllFile(f.getAbsolutePath());
            }
            f.delete();
        }
    }

    /** Deletes the cached video {@code name}.mp4. */
    public static void deleteFile(Context context, String name) {
        if (context == null || name == null) {
            return;
        }
        new File(getExternalStorageDirctory(context, "evvitra") + name + ".mp4").delete();
    }

    /** Writes {@code body} to {@code name}.mp4 in the SDK's directory on a worker thread; reports on the main thread. */
    public static void writeResponseBodyToDisk(Context context, ResponseBody body, String name, WriteToSdcardCallBack callBack) {
        final File file = new File(getExternalStorageDirctory(context, "evvitra") + name + ".mp4");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                ok = true;
            } catch (Exception e) {
                file.delete();
                ok = false;
            }
            final boolean success = ok;
            if (callBack != null) {
                main.post(() -> callBack.writeFinish(success));
            }
        }).start();
    }
}
