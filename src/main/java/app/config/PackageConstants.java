/*
 * Holds four package and class name strings as public constants; mainPackage and basePackage hold
 * the same value.
 */
package app.config;

public class PackageConstants {

	public final static String mainPackage = "cn.pelsarix.chinaradio";
	public final static String basePackage = "cn.pelsarix.chinaradio";
	public final static String providerClass = "cn.pelsarix.chinaradio.SolteTroProvider2";
	public final static String alternatePackage = "cn.pelsarix.chinaradio2";

}
