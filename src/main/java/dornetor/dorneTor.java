/*
 * An interactive power demonstration that draws two normal curves with a common standard error:
 * one centred on a fixed hypothesized mean of 50 and one on a true mean the user types. It reports
 * the rejection cut-offs and the probability of rejecting the null hypothesis. init builds the
 * controls, registers listeners and draws the starting one-tailed picture. Every later edit to the
 * true mean, sample SD, N, significance level or tail choice updates the shared fields side,
 * mean1, sem and p. It then calls distributionChange, which recomputes the cut-offs and
 * probability and updates the chart and labels.
 */
package dornetor;

import RVLS.Utility;
import RVLS.message;

import VisualNumerics.math.Statistics;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;

public class dorneTor extends Applet {

  

  /**
   * Runs once when the applet starts: it lays out the controls, then draws the initial state from
   * the field defaults. The defaults are mean1 70, mean2 50, sem 5, p 0.05 and one tail.
   */
  public void init() {
    //{{INIT_CONTROLS
    symantec.itools.lang.Context.setApplet(this);
    // A null layout means every control is placed only by the setBounds pixel rectangles below.
    setLayout(null);
    setSize(466,386);
    setBackground(Color.white);
    setFont(new Font("Dialog", Font.PLAIN, 12));
    radioButtonGroupPanel1 = new symantec.itools.awt.RadioButtonGroupPanel();
    try {
        radioButtonGroupPanel1.setSelectedRadioButtonIndex(1);
    }
    catch (java.beans.PropertyVetoException e) {}
    try {
        radioButtonGroupPanel1.setBorderColor(Color.white);
    }
    catch (java.beans.PropertyVetoException e) {}
    radioButtonGroupPanel1.setLayout(null);
    radioButtonGroupPanel1.setBounds(50,250,220,30);
    add(radioButtonGroupPanel1);
    radioButton2 = new java.awt.Checkbox("Two-tailed test");
    radioButton2.setFont(new Font("Dialog", Font.PLAIN, 10));
    radioButton2.setBounds(110,0,110,25);
    radioButtonGroupPanel1.add(radioButton2);
    radioButton1 = new java.awt.Checkbox("One-tailed test");
    radioButton1.setFont(new Font("Dialog", Font.PLAIN, 10));
    radioButton1.setBounds(0,0,110,25);
    radioButtonGroupPanel1.add(radioButton1);
    // side starts at 1, so the one-tailed box is ticked to match it.
    radioButton1.setState(true);
    label8 = new java.awt.Label("Probability of correctly rejecting the null hypothesis:");
    label8.setBounds(55,315,400,23);
    label8.setForeground(Color.blue);
    add(label8);
    label9 = new java.awt.Label("Lower cut off: none");
    label9.setFont(new Font("Dialog", Font.PLAIN, 11));
    label9.setBounds(55,285,120,20);
    add(label9);
    label7 = new java.awt.Label("Upper cut off: none");
    label7.setBounds(190,285,120,20);
    label7.setFont(new Font("Dialog", Font.PLAIN, 11));
    add(label7);
    label6 = new java.awt.Label("Significance level: ");
    label6.setBounds(275,257,90,20);
    label6.setFont(new Font("Dialog", Font.PLAIN, 10));
    label6.setAlignment(java.awt.Label.CENTER);
    add(label6);
    label4 = new java.awt.Label("SEM: 5.00");
    label4.setBounds(335,225,80,20);
    add(label4);
    choice2 = new java.awt.Choice();
    choice2.setFont(new Font("Dialog", Font.PLAIN, 11));
    choice2.addItem(" 4");
    choice2.addItem(" 8");
    choice2.addItem("12");
    choice2.addItem("16");
    // Selecting N of 16 keeps the displayed SEM of 5.00 consistent with the default Sd of 20,
    // because 20 divided by the square root of 16 is 5, the initial value of sem.
    choice2.select("16");
    choice2.setBounds(270,224,56,23);
    add(choice2);
    label3 = new java.awt.Label("N:");
    label3.setBounds(254,225,16,20);
    add(label3);
    choice1 = new java.awt.Choice();
    choice1.setFont(new Font("Dialog", Font.PLAIN, 11));
    choice1.addItem("20");
    choice1.addItem("24");
    choice1.addItem("28");
    choice1.addItem("32");
    choice1.setBounds(191,224,56,23);
    add(choice1);
    label2 = new java.awt.Label("Sd:");
    label2.setBounds(171,225,20,20);
    add(label2);
    textField1 = new java.awt.TextField();
    textField1.setText("70");
    textField1.setBounds(122,225,40,20);
    textField1.setForeground(Color.blue);
    add(textField1);
    textField6 = new java.awt.TextField();
    textField6.setText("0.050");
    textField6.setBounds(365,255,45,20);
    add(textField6);
    label1 = new java.awt.Label("True mean:");
    label1.setBounds(52,225,70,20);
    label1.setForeground(Color.blue);
    add(label1);
    normDist21 = new normDist2();
    normDist21.setBounds(55,24,356,182);
    add(normDist21);
    //}}

    //{{REGISTER_LISTENERS
    SymItem lSymItem = new SymItem();
    radioButton2.addItemListener(lSymItem);
    radioButton1.addItemListener(lSymItem);
    choice2.addItemListener(lSymItem);
    choice1.addItemListener(lSymItem);
    // lSymText can be used here because instance field initializers run when the applet object is
    // constructed, before init is called.
    textField1.addTextListener(lSymText);
    textField6.addTextListener(lSymText);
    SymFocus aSymFocus = new SymFocus(this);
    textField1.addFocusListener(aSymFocus);
    textField6.addFocusListener(aSymFocus);
    //}}
    normDist21.setTitleColor(Color.red);
    normDist21.setTitle("The hypothesized mean is 50.");
    normDist21.setYmax(0.08);
    normDist21.setMeanSd1(mean1,sem,false);
    normDist21.setMeanSd2(mean2,sem,false);
    normDist21.setLimits(0,100,10,true);
    normDist21.setFillColor1(Color.blue);//1st shade color,
    normDist21.setFillColor2(Color.pink);
    // One-tailed upper cut-off, the value exceeded with probability p under the null curve. With p
    // 0.05 and sem 5 it is 50 + 1.645 × 5, about 58.22.
    upcutoff = Statistics.inverseNormalCdf(1-p)*sem+mean2;
    label7.setText("Upper cut off: " + Utility.format(upcutoff,2));
    normDist21.setShade1(true);
    normDist21.setShade2(true);
    normDist21.setShadeBetween1(false);
    normDist21.setShadeBetween2(false);
    // A lower cut of -999999.9 lies far below the 0 to 100 axis, so each shaded region is bounded
    // only by the upper cut-off.
    normDist21.setCutoff12(-999999.9,upcutoff,
                           -999999.9,upcutoff);
    // Power is the area of the true-mean curve above the cut-off. With the defaults it is 1 −
    // Φ((58.22 − 70)/5) = 1 − Φ(−2.355), about 0.991.
    double pow = 1-Statistics.normalCdf((upcutoff-mean1)/sem);
    label8.setText("Probability of rejecting the null hypothesis: "+Utility.format(pow,3));
    }

  symantec.itools.awt.RadioButtonGroupPanel radioButtonGroupPanel1;
  java.awt.Checkbox radioButton2;
  java.awt.Checkbox radioButton1;
  java.awt.Label label9;
  java.awt.Label label8;
  java.awt.Label label7;
  java.awt.TextField textField6;
  java.awt.Label label6;
  java.awt.Label label5;
  java.awt.Label label4;
  java.awt.Choice choice2;
  java.awt.Label label3;
  java.awt.Choice choice1;
  java.awt.Label label2;
  java.awt.TextField textField1;
  java.awt.Label label1;
  normDist2 normDist21;

  /**
   * Handles both the tail radio buttons and the two choice lists, then always redraws through
   * distributionChange.
   */
  class SymItem implements java.awt.event.ItemListener {
    public void itemStateChanged(java.awt.event.ItemEvent event) {
      Object object = event.getSource();
      if ((object == radioButton1) || (object == radioButton2))
        {
         // side is 1 for one-tailed and 2 for two-tailed. If neither box reports as checked, side
         // keeps its previous value.
         if (radioButton1.getState())
                 side = 1;
                else
                if (radioButton2.getState())
                 side = 2;
          }
          else if ((object == choice1) || (object == choice2))
        {
          // SEM is Sd divided by the square root of N. For example, Sd 28 with N 4 gives 14.
          // Double.valueOf trims surrounding whitespace, so the padded items such as " 4" still
          // parse.
          sem = Double.valueOf(choice1.getSelectedItem()).doubleValue()/Math.sqrt(Double.valueOf(choice2.getSelectedItem()).doubleValue());
          label4.setText("SEM: " + Utility.format(sem,2));
        }
      distributionChange();
     }
  }
  int side=1;
  /**
   * mean1 is the true mean, and mean2 is the hypothesized mean that the title fixes at 50. sem and
   * p are shared by every calculation in distributionChange.
   */
  double mean1=70,mean2=50,sem=5,p=0.05;
  /**
   * Set only by the calculations; lowcutoff is assigned only in the two-tailed branches.
   */
  double lowcutoff,upcutoff;
  SymText lSymText = new SymText();

  class SymText implements java.awt.event.TextListener {
    public void textValueChanged(java.awt.event.TextEvent event) {
      Object object = event.getSource();
      if (object == textField1)
        textField1_TextValueChanged(event);
      else if (object == textField6)
        textField6_TextValueChanged(event);
    }
  }

  /**
   * Runs on every keystroke in the true-mean field. It stores and redraws only when the whole text
   * parses, so a partly typed value leaves the old mean1 in place.
   */
  void textField1_TextValueChanged(java.awt.event.TextEvent event) {
     try { double m = Double.valueOf(textField1.getText().trim()).doubleValue();
      mean1 = m;
      distributionChange();
      }catch(Exception e){
      // An empty field, ".", or "0." is a normal intermediate state while typing, so these fail
      // silently without a pop-up.
      if (!textField1.getText().trim().equals("") && !textField1.getText().trim().equals(".") && !textField1.getText().trim().equals("0.")) {
          message ms = new message("Please enter a numerical value for the true mean.");
          ms.show();
          }
       }
  }

  void textField6_TextValueChanged(java.awt.event.TextEvent event) {
      try{double pp = Double.valueOf(textField6.getText().trim()).doubleValue();
          // Values of 1 or more, or below 0, raise a message and leave p unchanged.
          if (pp>=1 || pp<0) { message m = new message("Please enter numerical significant level less than 1 and large than 0.");
          // A value within 0.0000001 of zero, such as the "0.0" typed on the way to "0.01", is
          // ignored so that p never becomes zero.
          m.show();}else if (Math.abs(pp) < 0.0000001){;}else {p = pp;distributionChange();}
          }catch(Exception e){
           if (!textField6.getText().trim().equals("") && !textField6.getText().trim().equals(".") && !textField6.getText().trim().equals("0.")){
           message m1=new message("Please enter numerical significant level less then 0.5 and large than 0.");
            m1.show();}
           }
  }

  /**
   * Recomputes everything from side, mean1, mean2, sem and p, then pushes the results to the chart
   * and labels. It covers two cases: equal means, where only the null curve is shown, and unequal
   * means, where both are shown.
   */
  void distributionChange(){
       normDist21.autoSetLimits = false;
       normDist21.setMeanSd1(mean1,sem,true);
       normDist21.setMeanSd2(mean2,sem,true);
       // When the means match within 0.00001, any rejection is an error. The null curve is shaded
       // red and the reported probability is simply p.
       if (Math.abs(mean1- mean2)<0.00001) {
        normDist21.setFillColor1(Color.red);//1st shade color,
        normDist21.setShade2(false);
        if (side==1){
            label9.setText("Lower cut off: none");
            upcutoff = Statistics.inverseNormalCdf(1-p)*sem + mean2;
            normDist21.setShade1(true);
            normDist21.setCutoff1(-999999.9,upcutoff);
            label8.setForeground(Color.red);
            label8.setText("Probability of incorrectly rejecting null hypothesis: "+Utility.format(p,3));
        }else if (side==2){
            // Two-tailed cut-offs split p between the tails. With p 0.05 and sem 5 they are 50 ±
            // 1.96 × 5, about 40.2 and 59.8.
            upcutoff = Statistics.inverseNormalCdf(1-p/2)*sem + mean2;
            lowcutoff = Statistics.inverseNormalCdf(p/2)*sem + mean2;
            normDist21.setShade1(true);
            normDist21.setCutoff1(lowcutoff,upcutoff);
            label8.setForeground(Color.red);
            label8.setText("Probability of incorrectly rejecting null hypothesis: "+Utility.format(p,3));
            label9.setText("Lower cut off: " + Utility.format(lowcutoff,2));
        }
       }else {
         normDist21.setFillColor1(Color.blue);//1st shade color,
         normDist21.setFillColor2(Color.pink);
         normDist21.setShade1(true);
         normDist21.setShade2(true);
           if (side==1){
            label9.setText("Lower cut off: none");
            upcutoff = Statistics.inverseNormalCdf(1-p)*sem+mean2;
            // Same one-tailed power formula as in init, recomputed with the current mean1, sem and
            // p.
            double pow = 1-Statistics.normalCdf((upcutoff-mean1)/sem);
            normDist21.setCutoff12(-999999.9,upcutoff,-999999.9,upcutoff);
            label8.setForeground(Color.blue);
            label8.setText("Probability of rejecting the null hypothesis: "+Utility.format(pow,3));
          }else if (side==2){
            lowcutoff = Statistics.inverseNormalCdf(p/2)*sem + mean2;
            upcutoff = Statistics.inverseNormalCdf(1-p/2)*sem + mean2;
            normDist21.setCutoff1(lowcutoff,upcutoff);
            // Two-tailed power adds both tails of the true-mean curve beyond the cut-offs. With
            // mean1 70 it is 1 − Φ(−2.04) + Φ(−5.96), about 0.979.
            double pow = 1-Statistics.normalCdf((upcutoff-mean1)/sem)+Statistics.normalCdf((lowcutoff-mean1)/sem);
            label8.setForeground(Color.blue);
            label8.setText("Probability of rejecting the null hypothesis: "+Utility.format(pow,3));
            normDist21.setCutoff12(lowcutoff,upcutoff,lowcutoff,upcutoff);
            label9.setText("Lower cut off: " + Utility.format(lowcutoff,2));
           }
       }
       // Runs in every branch, so the upper cut-off label always matches the latest calculation.
       label7.setText("Upper cut off: "+Utility.format(upcutoff,2));
  }

  /**
   * A static nested class, so it reaches the applet's fields only through the adaptee passed in at
   * construction.
   */
  static class SymFocus extends java.awt.event.FocusAdapter {
   SymFocus(dorneTor adaptee) {
      this.adaptee = adaptee;
    }
    /**
     * Selecting all of the text on focus lets a new value typed by the user replace the old one.
     */
    public void focusGained(java.awt.event.FocusEvent event) {
      Object object = event.getSource();
      if (object == adaptee.textField1)
        adaptee.textField1.selectAll();
      else if (object == adaptee.textField6)
        adaptee.textField6.selectAll();
    }
    /**
     * Clears the selection so the highlight does not remain once focus moves away.
     */
    public void focusLost(java.awt.event.FocusEvent event) {
      Object object = event.getSource();
      if (object == adaptee.textField1)
        adaptee.textField1.select(0,0);
      else if (object == adaptee.textField6)
        adaptee.textField6.select(0,0);
    }
    private final dorneTor adaptee;
  }
}
