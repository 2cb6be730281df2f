/*
 * Mutable public pair of a bundle's name and version string, both set by the constructor.
 */
package com.ximalaya.reactnative;

public class BundleInfo{
    public java.lang.String name;
    public java.lang.String version;

    public BundleInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
