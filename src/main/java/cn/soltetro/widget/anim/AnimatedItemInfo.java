/*
 * Read-only view of an animated item: its name, content and title strings.
 */
package cn.soltetro.widget.anim;

public interface AnimatedItemInfo {
	public String getName();
	public String getContent();
	public String getTitle();
}
