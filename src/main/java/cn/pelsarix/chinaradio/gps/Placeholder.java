/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.pelsarix.chinaradio.gps;

class Placeholder {
}
