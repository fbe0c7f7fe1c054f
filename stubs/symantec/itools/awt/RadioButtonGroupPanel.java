// Stand-in for the outside symantec.itools.awt.RadioButtonGroupPanel, which no registry serves: a
// Panel whose Checkboxes join one CheckboxGroup as they are added, with a line drawn round it.
package symantec.itools.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Panel;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

public class RadioButtonGroupPanel extends Panel {
  private final CheckboxGroup group = new CheckboxGroup();
  private final List<Checkbox> buttons = new ArrayList<Checkbox>();
  private int selectedIndex = -1;
  private Color borderColor = Color.black;

  /**
   * Selects the button at index in the order added; a button not yet added is selected when it
   * is added.
   */
  public void setSelectedRadioButtonIndex(int index) throws PropertyVetoException {
    selectedIndex = index;
    if (index >= 0 && index < buttons.size())
      buttons.get(index).setState(true);
  }

  public void setBorderColor(Color color) throws PropertyVetoException {
    borderColor = color;
    repaint();
  }

  protected void addImpl(Component comp, Object constraints, int index) {
    super.addImpl(comp, constraints, index);
    if (comp instanceof Checkbox) {
      Checkbox button = (Checkbox)comp;
      button.setCheckboxGroup(group);
      buttons.add(button);
      if (buttons.size()-1 == selectedIndex)
        button.setState(true);
    }
  }

  public void paint(Graphics g) {
    g.setColor(borderColor);
    g.drawRect(0, 0, getSize().width-1, getSize().height-1);
  }
}
