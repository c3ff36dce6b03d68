/*
 * A Date that formats itself with a SimpleDateFormat created on first use and then reused,
 * switching pattern per call; formatDefault uses year-month-day with 24-hour time.
 */
package cn.zenrevik.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 对Date的扩展，将 Date 转换成指定格式的String
public class KwDate extends Date {
  public static final long serialVersionUID = 1L;

  public SimpleDateFormat formatter = null;

  public final String formatDefault() {
    return format("yyyy-MM-dd HH:mm:ss");
  }

  /** 
   * 按照传入的模板生成日期字符串。 模板字符串中的特定字符将被具体值代替。 具体意义参考Java本身的SimpleDateFormat类。
   * @param pattern 日期格式化模板
   * @return 生成的日期字符串
   */
  public final String format(String pattern) {
    if (null == formatter) {
      // Locale.CHINA is fixed here; later calls only change the pattern.
      formatter = new SimpleDateFormat(pattern, Locale.CHINA);
    } else {
      formatter.applyPattern(pattern);
    }

    return formatter.format(this);
  }
}
