package RVLS;

public class graphUtilities {
  public static String format(double x, int n) {
    return Utility.format(x, n);
  }

  /**
   * A round label spacing (1, 2 or 5 times a power of ten) that splits low..high into about n
   * steps, in r[0], with the first and last label within low..high in r[1] and r[2]. For example,
   * 0..0.08 in about 5 steps gives a spacing of 0.02, labels 0 to 0.08.
   */
  public static double[] intlabels(double low, double high, int n) {
    double raw = (high-low)/n;
    double power = Math.pow(10, Math.floor(Math.log10(raw)));
    double f = raw/power;
    double spacing = (f < 1.5 ? 1 : f < 3 ? 2 : f < 7 ? 5 : 10)*power;
    double[] r = new double[3];
    r[0] = spacing;
    r[1] = Math.ceil(low/spacing)*spacing;
    r[2] = Math.floor(high/spacing)*spacing;
    return r;
  }
}
