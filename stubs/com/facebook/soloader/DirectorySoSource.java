/* Stand-in for SoLoader (com.facebook.soloader): React Native's native libraries can't load on the JVM, so nothing is loaded. */
package com.facebook.soloader;

import java.io.File;

/** A folder of native libraries. */
public class DirectorySoSource extends SoSource {
    protected final File soDirectory;
    protected final int flags;

    public DirectorySoSource(File soDirectory, int flags) {
        this.soDirectory = soDirectory;
        this.flags = flags;
    }
}
