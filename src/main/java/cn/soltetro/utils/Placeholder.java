/*
 * Package-private class that declares no members.
 */
package cn.soltetro.utils;

class Placeholder {
}
