package RVLS;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utility {
  /**
   * x rounded to n decimals, always showing n decimals with '.' as the decimal point, whatever
   * the locale. For example, format(5,2) gives "5.00" and format(0.99104,3) gives "0.991".
   */
  public static String format(double x, int n) {
    if (Double.isNaN(x) || Double.isInfinite(x))
      return String.valueOf(x);
    return BigDecimal.valueOf(x).setScale(n, RoundingMode.HALF_UP).toPlainString();
  }
}
