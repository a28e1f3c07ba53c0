/*
 * Empty package-private class with no members or behavior.
 */
package cn.pelsarix.chinaradio;

class Placeholder {
}
