/*
 * Holds up to three image URLs as plain public fields with no behavior.
 */
package cn.soltetro.thirdparty;

class ImageUrlHolder {
    public String primaryUrl;
    public String secondaryUrl;
    public String tertiaryUrl;
}
