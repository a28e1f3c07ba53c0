/*
 * Stand-in for the ijkplayer API class tv.danmaku.ijk.media.player.IjkTimedText: one subtitle cue.
 */
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
    private final String text;

    public IjkTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
