/*
 * Stand-in for the ijkplayer API class tv.danmaku.ijk.media.player.IjkTimedText: one subtitle cue
 * (this project's listener reads nothing of it).
 */
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
}
