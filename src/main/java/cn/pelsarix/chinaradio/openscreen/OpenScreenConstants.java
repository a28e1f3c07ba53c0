/*
 * Holds the subfolder name getImageDir appends, plus two fixed size constants.
 */
package cn.pelsarix.chinaradio.openscreen;

public class OpenScreenConstants {
    public static String folderName = "screen";
    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 602;
}
