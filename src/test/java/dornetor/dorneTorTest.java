/*
 * Starts the application through Main.main before each test, takes the dorneTor applet out of its
 * frame, and drives its controls by setting values and dispatching the events itself. Results are
 * read from the result labels and from normDist21 painted offscreen, where a value v of 0..100
 * sits at x 35 + v*2.86. close disposes every window so nothing carries over to the next test, and
 * normDist2Test reuses the colours, fill and peak.
 */
package dornetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import RVLS.message;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The applet's jobs, started as dornetor.Main starts it; needs a display (Xvfb). */
public class dorneTorTest {
  static final Color PINK = Color.pink, BLUE = Color.blue, RED = Color.red, WHITE = Color.white;
  dorneTor applet;

  /**
   * Frame.getFrames can still return frames disposed by earlier tests, hence the isDisplayable
   * check; the wait below polls at most 100 times, 50 ms apart.
   */
  @Before
  public void start() throws Exception {
    Main.main(new String[0]);
    for (Frame f : Frame.getFrames())
      if (f.isDisplayable() && f.getComponentCount() > 0 && f.getComponent(0) instanceof dorneTor)
        applet = (dorneTor)f.getComponent(0);
    // The first paint sets the tick step, as it does before a user can type.
    for (int i = 0; i < 100 && applet.normDist21.step == 1; i++)
      Thread.sleep(50);
  }

  /**
   * dispose fires no windowClosing, so Main's handler with its System.exit does not run.
   */
  @After
  public void close() {
    for (Window w : Window.getWindows())
      w.dispose();
  }

  /**
   * The empty invokeAndWait returns once the text event queued by setText has been dispatched to
   * the applet; it must be called off the event thread.
   */
  void type(TextField field, String text) throws Exception {
    field.setText(text);
    EventQueue.invokeAndWait(() -> {});
  }

  /**
   * select alone fires no item event, so one is dispatched and reaches the listeners on this
   * thread; the item text must match exactly, leading space included.
   */
  void choose(Choice choice, String item) {
    choice.select(item);
    choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
  }

  void click(Checkbox button) {
    button.setState(true);
    button.dispatchEvent(new ItemEvent(button, ItemEvent.ITEM_STATE_CHANGED, button.getLabel(), ItemEvent.SELECTED));
  }

  /**
   * A message closed with OK is disposed and no longer visible, so it drops out of the list.
   */
  List<String> messages() {
    List<String> texts = new ArrayList<String>();
    for (Window w : Window.getWindows())
      if (w instanceof message && w.isVisible())
        texts.add(((Label)((message)w).getComponent(0)).getText());
    return texts;
  }

  void labels(String sem, String low, String up, String power) {
    assertEquals("SEM: " + sem, applet.label4.getText());
    assertEquals("Lower cut off: " + low, applet.label9.getText());
    assertEquals("Upper cut off: " + up, applet.label7.getText());
    assertEquals("Probability of rejecting the null hypothesis: " + power, applet.label8.getText());
  }

  BufferedImage shot() {
    BufferedImage image = new BufferedImage(356, 182, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    applet.normDist21.paint(g);
    g.dispose();
    return image;
  }

  /** The colours at y 159, three pixels above the axis (y 162), over from..to of 0..100. */
  static List<Color> fill(BufferedImage image, double from, double to) {
    List<Color> colors = new ArrayList<Color>();
    // For example, 61..63 covers x 209 (35 + round(174.46)) to 215; a from above to gives an empty
    // list.
    for (int x = 35 + (int)Math.round(from*2.86); x <= 35 + (int)Math.round(to*2.86); x++)
      colors.add(new Color(image.getRGB(x, 159)));
    return colors;
  }

  /** The value at the top of the curve drawn in the colour. */
  static double peak(BufferedImage image, Color color) {
    // Rows are scanned from the top, so the first pixel of exactly the colour is the curve's
    // highest point; x 235 maps back to 70, and a colour not found gives NaN.
    for (int y = 25; y < 182; y++)
      for (int x = 35; x < 321; x++)
        if (image.getRGB(x, y) == color.getRGB())
          return (x - 35)/2.86;
    return Double.NaN;
  }

  @Test
  public void startShowsDefaultsWithUpperTailShaded() {
    assertEquals("The hypothesized mean is 50.", applet.normDist21.getTitle());
    assertEquals(0, applet.normDist21.getLowLimit(), 0);
    assertEquals(100, applet.normDist21.getUpLimit(), 0);
    // One-tailed at 0.05: 50 + 1.645*5 = 58.22, and with true mean 70, z = (58.22-70)/5 = -2.36
    // leaves 0.991 above the cut off.
    labels("5.00", "none", "58.22", "0.991");
    BufferedImage image = shot();
    assertEquals(70, peak(image, BLUE), 1);
    assertEquals(50, peak(image, RED), 1);
    assertTrue(fill(image, 61, 63).contains(PINK) && fill(image, 61, 63).contains(BLUE));
    assertEquals(BLUE, fill(image, 75, 75).get(0));
    assertEquals(WHITE, fill(image, 40, 40).get(0));
  }

  @Test
  public void trueMeanTypedMovesCurveAndBadTextOpensMessage() throws Exception {
    type(applet.textField1, "60");
    // z = (58.22-60)/5 = -0.36 gives 0.639.
    labels("5.00", "none", "58.22", "0.639");
    assertEquals(60, peak(shot(), BLUE), 1);
    // Empty text and a lone point open no message and keep the last result.
    type(applet.textField1, "");
    type(applet.textField1, ".");
    assertTrue(messages().isEmpty());
    assertEquals("Probability of rejecting the null hypothesis: 0.639", applet.label8.getText());
    type(applet.textField1, "abc");
    assertEquals(List.of("Please enter a numerical value for the true mean."), messages());
    for (Window w : Window.getWindows())
      if (w instanceof message && w.isVisible()) {
        // OK is component 0 of the panel message adds second; its listener disposes the window
        // during dispatchEvent.
        Button ok = (Button)((Panel)((message)w).getComponent(1)).getComponent(0);
        ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
      }
    assertTrue(messages().isEmpty());
  }

  @Test
  public void significanceTypedMovesCutOffAndBadLevelsOpenMessage() throws Exception {
    type(applet.textField6, "0.01");
    // At 0.01 the cut off is 50 + 2.326*5 = 61.63, and z = (70-61.63)/5 = 1.67 gives 0.953.
    labels("5.00", "none", "61.63", "0.953");
    type(applet.textField6, "0");
    assertTrue(messages().isEmpty());
    labels("5.00", "none", "61.63", "0.953");
    // Level 0 kept the results for 0.01; 1.5 and x each open a window, and the first stays open,
    // so two are counted.
    type(applet.textField6, "1.5");
    assertEquals(1, messages().size());
    type(applet.textField6, "x");
    assertEquals(2, messages().size());
    labels("5.00", "none", "61.63", "0.953");
  }

  @Test
  public void sdAndNChosenChangeSem() {
    choose(applet.choice1, "32");
    choose(applet.choice2, " 4");
    // SEM = 32/sqrt(4) = 16, cut off 50 + 1.645*16 = 76.32, and z = (70-76.32)/16 = -0.40 gives
    // 0.346.
    labels("16.00", "none", "76.32", "0.346");
  }

  @Test
  public void twoTailedClearsOneTailedAndShadesBothTails() {
    click(applet.radioButton2);
    assertFalse(applet.radioButton1.getState());
    // Cut offs are 50 - 1.96*5 and 50 + 1.96*5; with mean 70 nearly all of 0.979 lies above 59.80,
    // where z = -2.04.
    labels("5.00", "40.20", "59.80", "0.979");
    BufferedImage image = shot();
    assertEquals(PINK, fill(image, 38, 38).get(0));
    assertEquals(BLUE, fill(image, 75, 75).get(0));
    assertEquals(WHITE, fill(image, 45, 45).get(0));
    click(applet.radioButton1);
    assertFalse(applet.radioButton2.getState());
    labels("5.00", "none", "58.22", "0.991");
  }

  @Test
  public void trueMeanAtNullShowsTypeOneErrorInRed() throws Exception {
    type(applet.textField1, "50");
    // At the null mean the label turns red and reports the level, and the rejection region is red
    // rather than pink and blue.
    assertEquals(RED, applet.label8.getForeground());
    assertEquals("Probability of incorrectly rejecting null hypothesis: 0.050", applet.label8.getText());
    assertEquals(RED, fill(shot(), 62, 62).get(0));
    assertEquals(WHITE, fill(shot(), 40, 40).get(0));
    click(applet.radioButton2);
    assertEquals("Lower cut off: 40.20", applet.label9.getText());
    assertEquals("Upper cut off: 59.80", applet.label7.getText());
    assertEquals(RED, fill(shot(), 38, 38).get(0));
  }

  @Test
  public void focusSelectsAllTextAndLeavingClearsIt() throws Exception {
    focus(applet.textField6);
    assertEquals("0.050", applet.textField6.getSelectedText());
    focus(applet.textField1);
    assertEquals("70", applet.textField1.getSelectedText());
    assertEquals("", applet.textField6.getSelectedText());
  }

  /**
   * requestFocus is asynchronous, so hasFocus is polled for up to five seconds and the queue is
   * then drained so the focus listeners have run.
   */
  void focus(TextField field) throws Exception {
    field.requestFocus();
    for (int i = 0; i < 100 && !field.hasFocus(); i++)
      Thread.sleep(50);
    EventQueue.invokeAndWait(() -> {});
  }
}
