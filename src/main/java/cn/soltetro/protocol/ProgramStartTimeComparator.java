/*
 * Orders ProgramData ascending by the natural order of start_time; a null start_time on the left
 * side throws NullPointerException.
 */
package cn.soltetro.protocol;

import java.util.Comparator;

final class ProgramStartTimeComparator implements Comparator<ProgramData> {
	@Override
	public int compare(ProgramData lhs, ProgramData rhs) {
		return lhs.start_time.compareTo(rhs.start_time);
	}
}
