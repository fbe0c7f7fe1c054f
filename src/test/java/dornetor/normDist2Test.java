/*
 * Paints a normDist2 straight into an offscreen image, with no window, and checks its pixels with
 * dorneTorTest's fill and peak. Both curves have sd 1, at means 0 and 1; on100 moves a value of
 * -4..5 onto the 0..100 scale those helpers use, and count tallies exact colour matches in a box.
 */
package dornetor;

import static dornetor.dorneTorTest.BLUE;
import static dornetor.dorneTorTest.PINK;
import static dornetor.dorneTorTest.WHITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** normDist2 as a component of its own, with limits set from its curves over -4..5. */
public class normDist2Test {
  /**
   * JUnit makes a new test object for each test, so each one starts from a fresh canvas.
   */
  normDist2 canvas = new normDist2();

  @Before
  public void place() {
    canvas.setBounds(0, 0, 356, 182);
    canvas.setBackground(WHITE);
    canvas.setFillColor1(BLUE);
    canvas.setFillColor2(PINK);
    canvas.setMeanSd1(0, 1, true);
    canvas.setMeanSd2(1, 1, true);
  }

  BufferedImage shot() {
    BufferedImage image = new BufferedImage(356, 182, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    canvas.paint(g);
    g.dispose();
    return image;
  }

  /** The value v of -4..5 as a value of 0..100, as dorneTorTest reads the picture. */
  static double on100(double v) {
    return (v + 4)*100/9;
  }

  /**
   * x0 and y0 are inclusive, x1 and y1 exclusive; only exact RGB matches count.
   */
  static int count(BufferedImage image, Color color, int x0, int x1, int y0, int y1) {
    int n = 0;
    for (int x = x0; x < x1; x++)
      for (int y = y0; y < y1; y++)
        if (image.getRGB(x, y) == color.getRGB())
          n++;
    return n;
  }

  @Test
  public void drawsBothCurvesAtTheirMeansWithBothTailsStriped() {
    canvas.setShade1(true);
    canvas.setShade2(true);
    canvas.setShadeBetween1(false);
    canvas.setShadeBetween2(false);
    canvas.setCutoff12(-1, 2, -1, 2);
    BufferedImage image = shot();
    assertEquals(-4, canvas.getLowLimit(), 0);
    assertEquals(5, canvas.getUpLimit(), 0);
    assertEquals(on100(0), dorneTorTest.peak(image, BLUE), 1);
    assertEquals(on100(1), dorneTorTest.peak(image, Color.red), 1);
    // Both curves shade beyond -1 and 2, so each tail holds both fill colours, while 0.5, between
    // the cut offs, stays background.
    for (double v : new double[] {-1.6, 2.6}) {
      List<Color> tail = dorneTorTest.fill(image, on100(v - 0.2), on100(v + 0.2));
      assertTrue(tail.contains(BLUE) && tail.contains(PINK));
    }
    assertEquals(WHITE, dorneTorTest.fill(image, on100(0.5), on100(0.5)).get(0));
    // Black pixels below the axis, from row 167, are the x labels; without setYaxis(true) nothing
    // black is drawn left of x 27.
    assertTrue(count(image, Color.black, 35, 321, 167, 182) > 0);
    assertEquals(0, count(image, Color.black, 0, 27, 25, 167));
  }

  @Test
  public void shadesBetweenCutoffsAndLabelsTheYAxis() {
    canvas.setShade1(true);
    canvas.setShadeBetween1(true);
    canvas.setCutoff1(-1, 2);
    canvas.setFillColor1(PINK);
    canvas.setYaxis(true);
    BufferedImage image = shot();
    assertEquals(PINK, dorneTorTest.fill(image, on100(0.5), on100(0.5)).get(0));
    assertEquals(WHITE, dorneTorTest.fill(image, on100(-1.5), on100(-1.5)).get(0));
    // Past the upper cutoff the curve is drawn in its own colour again.
    int x = 35 + (int)Math.round(on100(2.2)*2.86);
    assertEquals(0, count(image, PINK, x, x + 30, 25, 167));
    assertTrue(count(image, BLUE, x, x + 30, 25, 167) > 0);
    // Five labels, 0 to 0.4 a tenth apart, for a peak of 0.399.
    assertEquals(5, count(image, Color.black, 30, 31, 25, 167));
    assertTrue(count(image, Color.black, 0, 27, 25, 167) > 0);
  }

  @Test
  public void shadesOneCurvesTailsWhileTheOtherIsShadedBetween() {
    canvas.setShade1(true);
    canvas.setShade2(true);
    canvas.setShadeBetween1(false);
    canvas.setShadeBetween2(true);
    // The blue curve's tail below -1 holds blue while the pink curve is shaded only between 0 and
    // 2; the second half swaps the roles and looks for pink above 2.
    canvas.setCutoff12(-1, 2, 0, 2);
    assertTrue(dorneTorTest.fill(shot(), on100(-1.8), on100(-1.4)).contains(BLUE));
    canvas.setShadeBetween1(true);
    canvas.setShadeBetween2(false);
    canvas.setCutoff12(0, 2, -1, 2);
    assertTrue(dorneTorTest.fill(shot(), on100(2.4), on100(2.8)).contains(PINK));
  }
}
