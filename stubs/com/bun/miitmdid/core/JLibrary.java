/* Stand-in for the MSA OAID SDK's JLibrary (not served by any registry): members the project calls only. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    private JLibrary() {
    }

    /** There is no native library to load here. */
    public static void InitEntry(Context context) {
    }
}
