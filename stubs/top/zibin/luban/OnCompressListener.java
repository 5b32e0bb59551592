/* Stand-in for the Luban image compressor's OnCompressListener (not served by any registry): members the project calls only. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
