// Stand-in for the outside VisualNumerics.math.Statistics, which no registry serves: only the two
// members dorneTor calls, handing on to commons-math3's standard normal distribution.
package VisualNumerics.math;

import org.apache.commons.math3.distribution.NormalDistribution;

public class Statistics {
  private static final NormalDistribution standardNormal = new NormalDistribution(0, 1);

  public static double normalCdf(double z) {
    return standardNormal.cumulativeProbability(z);
  }

  public static double inverseNormalCdf(double p) {
    return standardNormal.inverseCumulativeProbability(p);
  }
}
