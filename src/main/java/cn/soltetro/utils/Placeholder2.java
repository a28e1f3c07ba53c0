/*
 * Declares an empty package-private class with no members or behaviour.
 */
package cn.soltetro.utils;

class Placeholder2 {
}
