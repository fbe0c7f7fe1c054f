/*
 * Builds a frame with the text centred above a panel holding one button, wires both the button's
 * action and the close request to dispose, then packs and centres it without showing it, so the
 * caller makes it visible.
 */
package RVLS;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

/**
 * The window shown on bad input: the text and an OK button. OK, or closing the window, closes it.
 */
public class message extends Frame {

  public message(String text) {
    //{{INIT_CONTROLS
    setTitle("Message");
    setLayout(new BorderLayout());
    setBackground(Color.white);
    setFont(new Font("Dialog", Font.PLAIN, 12));
    // Added first, so the label is component 0 and the panel component 1; dorneTorTest reads them
    // by those indexes.
    label1 = new java.awt.Label(text, Label.CENTER);
    add("Center", label1);
    panel1 = new java.awt.Panel();
    add("South", panel1);
    button1 = new java.awt.Button("OK");
    panel1.add(button1);
    //}}

    //{{REGISTER_LISTENERS
    button1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        dispose();
      }
    });
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent event) {
        dispose();
      }
    });
    //}}
    pack();
    setLocationRelativeTo(null);
  }

  java.awt.Label label1;
  java.awt.Panel panel1;
  java.awt.Button button1;
}
