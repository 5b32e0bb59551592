/*
 * Adds nothing to FileProvider; all behaviour is inherited.
 */
package com.pelridex.sdk.ad.component;

import androidx.core.content.FileProvider;

public class WNFileProvider extends FileProvider {
}
