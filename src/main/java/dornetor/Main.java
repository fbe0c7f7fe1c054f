package dornetor;

import java.awt.Frame;

/**
 * Does an applet viewer's part, since none runs on current Java: a window holding the applet,
 * which calls init() then start(), and stop() then destroy() when the window is closed.
 */
public class Main {
  public static void main(String[] args) {
    final dorneTor applet = new dorneTor();
    final Frame frame = new Frame("dorneTor");
    applet.init();
    applet.start();
    applet.setPreferredSize(applet.getSize());
    frame.add(applet);
    frame.pack();
    frame.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent event) {
        applet.stop();
        applet.destroy();
        frame.dispose();
        System.exit(0);
      }
    });
    frame.setVisible(true);
  }
}
