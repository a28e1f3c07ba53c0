/*
 * The two media kinds an ad can be; getCacheDir gives each its own folder.
 */
package cn.soltetro.advertisement;

public enum FileType {
    VIDEO, IMAGE
}
