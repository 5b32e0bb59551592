package app.common;

import androidx.core.content.FileProvider;

/**
 * The FileProvider through which ApkDownloader hands the downloaded update to the installer. A
 * class of its own, because the manifest already declares FileProvider itself for the ad SDK.
 */
public class ApkFileProvider extends FileProvider {
}
