/*
 * Holds a PackageLoader as the downloader's install listener; it declares no callbacks.
 */
package game.loader;

import game.download.PackageDownloader;

public class PackageInstallListener implements PackageDownloader.InstallListener {
    public final PackageLoader loader;

    public PackageInstallListener(PackageLoader loader) {
        this.loader = loader;
    }
}
