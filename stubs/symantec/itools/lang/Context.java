// Stand-in for the outside symantec.itools.lang.Context, which no registry serves: it only keeps
// the applet handed to it.
package symantec.itools.lang;

import java.applet.Applet;

public class Context {
  private static Applet applet;

  public static void setApplet(Applet applet) {
    Context.applet = applet;
  }
}
