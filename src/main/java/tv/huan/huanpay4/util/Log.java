/*
 * Declares Log as an empty class with no fields or methods.
 */
package tv.huan.huanpay4.util;

public class Log {
}
