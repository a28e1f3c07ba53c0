/*
 * Declares an empty package-private class with no members.
 */
package cn.soltetro.stickylist;

class Placeholder {
}
