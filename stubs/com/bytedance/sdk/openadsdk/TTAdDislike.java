/* Stand-in for the Pangle (ByteDance) ad SDK class TTAdDislike (not served by any registry): members the project calls only. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
