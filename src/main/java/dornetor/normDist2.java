/*
 * An AWT Canvas that plots two normal density curves, one in blue and one in red, on shared axes.
 * Each curve can have its tails or a central band shaded. Setters store the parameters, and
 * mean/sd changes pass through paramChange, which can widen the x limits and then repaint. update
 * draws off-screen and calls paint, which derives the pixel scales from the current size, draws
 * the title, the ticks and an optional y axis, and then calls drawDist. drawDist relies on the
 * scale fields and baseline that paint has just computed, so it must run after paint's setup.
 */
package dornetor;

import RVLS.graphUtilities;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class normDist2 extends Canvas {
    protected double mean1,sd1,mean2,sd2,lowLimit,firstTick,upLimit;
    /**
     * With these defaults, tail shading covers nothing, because no plotted x is at or below -99999
     * or at or above 99999. Between-shading covers every column.
     */
    protected double lowCutoff1=-99999,lowCutoff2=-99999,upCutoff1=99999,upCutoff2=99999;
    protected boolean shade1,shade2,shadeBetween1,shadeBetween2,yaxis;
    protected boolean autoRepaint=true;
    public boolean autoSetLimits=true;
    public boolean setYmax=false;
    protected Color fillColor1,fillColor2,titleColor=Color.black;
    /**
     * BOTTOM is the space reserved under the plot. HADJ pushes the baseline back down, so hh =
     * height - 55 + 35 = height - 20. XOFFSET is the left margin used by the y-axis labels.
     */
    final protected int BOTTOM=55,HADJ=35,XOFFSET=35;
    /**
     * MultConst is the peak density 1/(sqrt(2*pi)*sd). Ymax is the density shown at the top of the
     * plot area. range is upLimit - lowLimit.
     */
    protected double MultConst1,MultConst2,Ymax,range;
    protected int w,h,pinc,lastX,lastY,numTicks,ndec,hh,ndx;
    protected Font font;
    protected String title;
    /**
     * sp2x is value units per pixel and sx2p is its inverse. sp2y and sy2p do the same for
     * density. step is the spacing between x ticks in value units.
     */
    protected double sx2p,sp2x,sp2y,sy2p, step = 1;

	/**
	 * Sets up a standard normal on [-4,4] with 9 tick marks (8 intervals), cutoffs -4 and 4, and
	 * between-shading turned on.
	 */
	public normDist2() {
    	initialize(9, -4, 4, 0, 1, -4, 4, true, "Normal Distribution", Color.blue);
    }
    public void setMean1(double mean1) {
      this.mean1 = mean1;
      paramChange();
    }
    public void setMean2(double mean2) {
      this.mean2 = mean2;
      paramChange();
    }
    /**
     * A non-positive sd is ignored silently, so the old sd and MultConst stay. For example, sd=2
     * gives MultConst ≈ 1/(2.5066*2) ≈ 0.1995.
     */
    public void setSd1(double sd1) {
      if (sd1 > 0) {
        this.sd1 = sd1;
        MultConst1 = 1/(Math.sqrt(2*Math.PI)*sd1);
        paramChange();
      }
    }
    public void setSd2(double sd2) {
      if (sd2 > 0) {
        this.sd2 = sd2;
        MultConst2 = 1/(Math.sqrt(2*Math.PI)*sd2);
        paramChange();
      }
    }
    /**
     * The autoRepaint flag passed in stays in force for later setters. paramChange runs even when
     * sd is rejected, so the mean change still takes effect.
     */
    public void setMeanSd1(double mean1, double sd1, boolean autoRepaint) {
      this.autoRepaint = autoRepaint;
      this.mean1 = mean1;
      if (sd1 > 0) {
        this.sd1 = sd1;
        MultConst1 = 1/(Math.sqrt(2*Math.PI)*sd1);
      }
      paramChange();
    }
    public void setMeanSd2(double mean2, double sd2, boolean autoRepaint) {
      this.autoRepaint = autoRepaint;
      this.mean2 = mean2;
      if (sd2 > 0) {
        this.sd2 = sd2;
        MultConst2 = 1/(Math.sqrt(2*Math.PI)*sd2);
      }
      paramChange();
    }
    public double getSd1() {
      return sd1;
    }
    public double getSd2() {
      return sd2;
    }
    public void setShade1(boolean shade) {
      shade1 = shade;
      if (autoRepaint)
        repaint();
    }
    public void setShade2(boolean shade) {
      shade2 = shade;
      if (autoRepaint)
        repaint();
    }
    public boolean isShade1() {
      return shade1;
    }
    public boolean isShade2() {
      return shade2;
    }
    public void setShadeBetween1(boolean _between) {
      shadeBetween1 = _between;
      if (autoRepaint)
        repaint();
    }
    public void setShadeBetween2(boolean _between) {
      shadeBetween2 = _between;
      if (autoRepaint)
        repaint();
    }
    public boolean isShadeBetween1() {
      return shadeBetween1;
    }
    public boolean isShadeBetween2() {
      return shadeBetween2;
    }
    public void setYaxis(boolean yaxis) {
      this.yaxis = yaxis;
      if (autoRepaint)
        repaint();
    }
    public boolean isYaxis() {
      return yaxis;
    }
    public void setTitle(String title) {
          this.title = title;
      if (autoRepaint)
        repaint();
    }
    public String getTitle() {
      return title;
    }
    /**
     * With autoSetLimits set, the next paramChange overwrites the limits set here and in
     * setLowLimit.
     */
    public void setUpLimit(double upLimit) {
          this.upLimit = upLimit;
          range = upLimit-lowLimit;
      if (autoRepaint)
          repaint();
    }
    public double getUpLimit() {
      return upLimit;
    }
    /**
     * Resets firstTick as well, so tickAdj in paint stays zero.
     */
    public void setLowLimit(double lowLimit) {
          this.lowLimit = lowLimit;
          range = upLimit-lowLimit;
          firstTick=lowLimit;
      if (autoRepaint)
          repaint();
    }
    public double getLowLimit() {
      return lowLimit;
    }
    public void setUpCutoff1(double upCutoff) {
          upCutoff1 = upCutoff;
      if (autoRepaint)
          repaint();
    }
    public void setUpCutoff2(double upCutoff) {
          upCutoff2 = upCutoff;
      if (autoRepaint)
          repaint();
    }
    public void setLowCutoff1(double lowCutoff) {
          lowCutoff1 = lowCutoff;
      if (autoRepaint)
          repaint();
    }
    public void setLowCutoff2(double lowCutoff) {
          lowCutoff2 = lowCutoff;
      if (autoRepaint)
          repaint();
    }
    public void setCutoff1(double lowCutoff, double upCutoff) {
        lowCutoff1 = lowCutoff;
        upCutoff1 = upCutoff;
        if (autoRepaint)
            repaint();
    }
    public void setCutoff2(double lowCutoff, double upCutoff) {
        lowCutoff2 = lowCutoff;
        upCutoff2 = upCutoff;
        if (autoRepaint)
            repaint();
    }
    public void setCutoff12(double lowCutoff1, double upCutoff1, double lowCutoff2, double upCutoff2) {
        this.lowCutoff1 = lowCutoff1;
        this.upCutoff1 = upCutoff1;
        this.lowCutoff2 = lowCutoff2;
        this.upCutoff2 = upCutoff2;
        if (autoRepaint)
            repaint();
    }

    /**
     * The color setters do not repaint; the new color appears on the next paint.
     */
    public void setFillColor1(Color fillColor) {
      fillColor1 = fillColor;
    }
    public void setFillColor2(Color fillColor) {
      fillColor2 = fillColor;
    }
    public void setTitleColor(Color titleColor) {
      this.titleColor = titleColor;
    }
    /**
     * numTicks here counts intervals. initialize instead receives a count of marks and subtracts
     * one.
     */
    public void setLimits(double lowLimit, double upLimit, int numTicks, boolean autoRepaint) {
          this.autoRepaint = autoRepaint;
          this.lowLimit = lowLimit;
          this.upLimit = upLimit;
          range = upLimit-lowLimit;
          this.numTicks = numTicks;
          firstTick = lowLimit;
      if (autoRepaint)
          repaint();
    }
    public void setAutoRepaint(boolean autoRepaint) {
      this.autoRepaint = autoRepaint;
    }
    public boolean isAutoRepaint() {
      return autoRepaint;
    }
    /**
     * Only curve 1's cutoffs are set here, so curve 2 keeps whatever cutoffs it had. The w
     * adjustment has no lasting effect because paint recomputes w from the canvas size.
     */
    public void initialize(int _numTicks,double _LL,double _UL,double _mean,double _sd,double _LC,double _UC,boolean _between,String _title,Color _fillColor) {

      ndx = 0;
      yaxis=false;
      shade1=false;
      shade2=false;
      title=_title;
      fillColor1=_fillColor;
      fillColor2=_fillColor;
      ndec=0;
      numTicks = _numTicks-1;
      pinc=1;
      sd1=_sd;
      mean1=_mean;
      sd2=_sd;
      mean2=_mean;
      lowLimit=_LL;
      firstTick=_LL;
      upLimit=_UL;
      lowCutoff1=_LC;
      upCutoff1=_UC;
      shadeBetween1=_between;
      shadeBetween2=_between;
      range = _UL-_LL;

      // extra space for y axis labels
      w -= 70;

      MultConst1 = 1/(Math.sqrt(2*Math.PI)*sd1);
      MultConst2 = 1/(Math.sqrt(2*Math.PI)*sd2);
      Ymax = Math.max(MultConst1, MultConst2);
      font = new Font("TimesRoman", Font.PLAIN, 10);
    }
    /**
     * Rebuilds every scale from the current size on each call, so resizing the canvas needs no
     * extra handling.
     */
    public void paint(Graphics g) {
      Dimension dim = getSize();
      g.setColor(getBackground());
      g.fillRect(0, 0, dim.width, dim.height);
      int y = 0;

      // extra space for y axis labels
      w = getSize().width - 70;

      h = getSize().height - BOTTOM; hh = h+HADJ;
      // Unless setYmax was called, the taller peak fills the full plot height h.
      if (!setYmax)
        Ymax = Math.max(MultConst1, MultConst2);
      // Example: range 8 and w 330 give sp2x ≈ 0.0242 units per pixel and sx2p = 41.25 pixels per
      // unit.
      sp2x = range/w;
      sx2p = 1/sp2x;
      sp2y = Ymax/h;
      sy2p = 1/sp2y;

      g.setFont(font);
      g.setColor(Color.black);

      // Draw axis
      g.drawLine(XOFFSET,hh,XOFFSET+w,hh);

      FontMetrics met=g.getFontMetrics(font);
      int fh=met.getAscent();

      String num;
      double c;

      // Draw ticks
      if (autoSetLimits)
        step = (upLimit-lowLimit)/numTicks;

      // step was just set to range/numTicks when autoSetLimits is on, for example 8/8 = 1. c
      // starts one step early because the tick loop adds step before each label.
      c = firstTick - step;
      int adj = (w-met.stringWidth(title))/2;
      g.setColor(titleColor);
   	  g.drawString(title,XOFFSET+adj,fh+5);
      g.setColor(Color.black);

      // Draw y-axis
      if (yaxis) {
        // r[0] is used as the y tick spacing. The loop stops once a tick would land within 5
        // pixels of the top.
        double[] r = graphUtilities.intlabels(0.,Ymax,5);

        int yt;

        for (double yy=0; yy<=Ymax+r[0]; yy+=r[0]) {
          yt = (int)Math.round(hh-sy2p*yy);

          if (yt <= 5)
            break;

          y = yt;

          g.drawLine(XOFFSET-6,y,XOFFSET-3,y);
          num = graphUtilities.format(yy,2);
          int x = XOFFSET-met.stringWidth(num)-8;
          g.drawString(num,x,y+fh/2);
        }

        // The y axis runs from the last tick drawn down to the baseline. If no tick was drawn, y
        // is still 0 and the line reaches the top.
        g.drawLine(XOFFSET-2,y,XOFFSET-2,hh);
      }

      // ndx is the number of label decimals. It is 0 for step ≥ 1 and 1 for step < 1 or a
      // fractional sd. The step < 0.05 test comes last, so it overrides both with 2.
      if (autoSetLimits) {
        if (step >= 1)
          ndx = 0;
        if (step < 1)
          ndx = 1;
        if (Math.floor(sd1) != sd1 || Math.floor(sd2) != sd2)
          ndx = 1;
        if (step < 0.05)
          ndx = 2;
      }

      // This shift is nonzero only if firstTick differs from lowLimit. Every setter shown sets the
      // two equal.
      double tickAdj = sx2p*(firstTick-lowLimit);
      num = graphUtilities.format(upLimit,ndx);

      // The upLimit label's width stands in for label width. The local w below is the tick spacing
      // in pixels and shadows the width field.
      float SL = met.stringWidth(num);
      double w = step*sx2p;
      // r is the label stride. For example, a 20-pixel label with 41.25-pixel spacing gives
      // ceil(20/39.25) = 1, so every tick is labeled; with 12-pixel spacing it gives ceil(20/10) =
      // 2, so every other tick is labeled.
      int r = (int)Math.ceil(SL/(w-2));
	  int x;

      for (int i=0; i <= numTicks; i++) {
	    c += step;

        if (i%r == 0) {
          // The position comes from i*step, while the label c accumulates by repeated addition.
          x = (int)Math.rint(XOFFSET+sx2p*i*step+tickAdj);
          num = graphUtilities.format(c,ndx);
          g.drawLine(x,hh,x,hh+4);
          SL = met.stringWidth(num);
          adj = (int)Math.rint(SL/2);
          g.drawString(num,x-adj,hh+fh+6);
        }
      }

      drawDist(g);
    }
    /**
     * Paints into an off-screen image and copies it in one drawImage, in place of AWT's default
     * clear-then-paint.
     */
    public void update(Graphics g){
      Dimension dim = getSize();
      Image osi = createImage(dim.width,dim.height);
      Graphics osg = osi.getGraphics();
      osg.setColor(getBackground());
      osg.fillRect(0,0,dim.width,dim.height);
      osg.setColor(g.getColor());
      paint(osg);
      osg.dispose();
      g.drawImage(osi,0,0,this);
    }
    /**
     * Example: mean1=0, sd1=1, mean2=3, sd2=2 gives lowLimit = min(-4,-5) = -5, upLimit =
     * max(4,11) = 11 and range = 16.
     */
    public void paramChange() {
        if (autoSetLimits) {
            lowLimit = Math.min(mean1-4*sd1, mean2-4*sd2);
            firstTick = lowLimit;
            upLimit = Math.max(mean1+4*sd1, mean2+4*sd2);
            range = upLimit - lowLimit;
        }
        if (autoRepaint)
            repaint();
    }

    /**
     * The first block runs only when both curves use tail shading, and it fills the tails of both
     * curves column by column. The curves themselves are traced afterwards, so their outlines sit
     * on top of the fill.
     */
    public void drawDist(Graphics g) {

      int y,h1=hh-1;

      if (shade1 && shade2 && !shadeBetween1 && !shadeBetween2) {

        boolean turn1 = false;
        boolean turn2 = false;
        boolean turn3 = false;
        boolean turn4 = false;

        double density,x;

        // Starts at the leftmost of the two mean-4sd points, clamped to column 0.
        lastX = (int) Math.rint(Math.min((mean1-4*sd1-lowLimit)/sp2x,(mean2-4*sd2-lowLimit)/sp2x));
        lastX = Math.max(0, lastX);

        for (int i=lastX; i<w; i+=pinc) {
          x = lowLimit+sp2x*i;

          density = getDensity1(x);
          int y1 = (int)Math.round(hh-sy2p*density);

          density = getDensity2(x);
          int y2 = (int)Math.round(hh-sy2p*density);

          // Where x lies in both lower tails, the higher curve (smaller y) is filled down to the
          // lower one. The overlap below it alternates color on successive columns through the
          // turn flags, which gives a striped blend.
          if (x <= lowCutoff1 && x <= lowCutoff2) {
            if (y1 < hh && y2 < hh) {
              if (y1 < y2) {
                g.setColor(fillColor1);
                g.drawLine(XOFFSET+i,y1,XOFFSET+i,y2);
                if (turn1)
                  g.setColor(fillColor2);
                turn1 = !turn1;
                g.drawLine(XOFFSET+i,y2,XOFFSET+i,h1);
              }
              else {
                g.setColor(fillColor2);
                g.drawLine(XOFFSET+i,y2,XOFFSET+i,y1);
                if (turn2)
                  g.setColor(fillColor1);
                turn2 = !turn2;
                g.drawLine(XOFFSET+i,y1,XOFFSET+i,h1);
              }
            }
            else {
              // When a curve's y rounds onto or below the baseline (hh), it has no visible height,
              // so only the other curve is filled.
              if (y1 < hh) {
                g.setColor(fillColor1);
                g.drawLine(XOFFSET+i,h1,XOFFSET+i,y1);
              }
              else {
                if (y2 < hh) {
                  g.setColor(fillColor2);
                  g.drawLine(XOFFSET+i,h1,XOFFSET+i,y2);
                }
              }
            }
          }
          else {
            // Curve 1 is tested first, so a column lying only in curve 1's tail gets curve 1's
            // color.
            if (x <= lowCutoff1) {
              g.setColor(fillColor1);
              g.drawLine(XOFFSET+i,h1,XOFFSET+i,y1);
            }
            else {
              if (x <= lowCutoff2) {
                g.setColor(fillColor2);
                g.drawLine(XOFFSET+i,h1,XOFFSET+i,y2);
              }
            }
          }

          // Upper tails work the same way with their own turn3/turn4 flags, so their stripes are
          // independent of the lower tails.
          if (x >= upCutoff1 && x >= upCutoff2) {
            if (y1 < hh && y2 < hh) {
              if (y1 < y2) {
                g.setColor(fillColor1);
                g.drawLine(XOFFSET+i,y1,XOFFSET+i,y2);
                if (turn3)
                  g.setColor(fillColor2);
                turn3 = !turn3;
                g.drawLine(XOFFSET+i,y2,XOFFSET+i,h1);
              }
              else {
                g.setColor(fillColor2);
                g.drawLine(XOFFSET+i,y2,XOFFSET+i,y1);
                if (turn4)
                  g.setColor(fillColor1);
                turn4 = !turn4;
                g.drawLine(XOFFSET+i,y1,XOFFSET+i,h1);
              }
            }
            else {
              if (y1 < hh) {
                g.setColor(fillColor1);
                g.drawLine(XOFFSET+i,h1,XOFFSET+i,y1);
              }
              else {
                if (y2 < hh) {
                  g.setColor(fillColor2);
                  g.drawLine(XOFFSET+i,h1,XOFFSET+i,y2);
                }
              }
            }
          }
          else {
            if (x >= upCutoff1) {
              g.setColor(fillColor1);
              g.drawLine(XOFFSET+i,h1,XOFFSET+i,y1);
            }
            else {
              if (x >= upCutoff2) {
                g.setColor(fillColor2);
                g.drawLine(XOFFSET+i,h1,XOFFSET+i,y2);
              }
            }
          }
        }
      }
      double density,x;
      g.setColor(Color.blue);

      // lastY is preset to the first column, so the first segment drawn is a single point.
      lastX = (int)Math.rint((mean1-4*sd1-lowLimit)/sp2x);
      lastX = Math.max(0, lastX);

      density = getDensity1(lowLimit+lastX*sp2x);
      lastY = (int)Math.round(hh-sy2p*density);

      for (int i=lastX; i<w; i+=pinc) {
        // Pixel column i is taken as the value lowLimit+sp2x*i. The curve is traced only from
        // mean1-4*sd1 (clamped to column 0) up to mean1+4*sd1.
        x = lowLimit+sp2x*i;
        if (x>mean1+4*sd1)
          break;

        density = getDensity1(x);
        y = (int)Math.round(hh-sy2p*density);
        g.drawLine(XOFFSET+lastX,lastY,XOFFSET+i,y);
        lastX = i;
        lastY = y;

        // Between mode shades columns inside [lowCutoff1, upCutoff1]. Tail mode is skipped when
        // curve 2 also uses tail shading, because the joint block above has already filled those
        // columns.
        if (shade1) {
          if (shadeBetween1) {
            if (x >= lowCutoff1 && x <= upCutoff1) {
              g.setColor(fillColor1);
              g.drawLine(XOFFSET+lastX,h1,XOFFSET+lastX,y);
              // Restores blue so the next curve segment is not drawn in the fill color.
              g.setColor(Color.blue);
            }
          }
          else
            if (!shade2 || shadeBetween2) {
              if (x <= lowCutoff1 || x >= upCutoff1) {
                g.setColor(fillColor1);
                g.drawLine(XOFFSET+lastX,h1,XOFFSET+lastX,y);
                g.setColor(Color.blue);
              }
            }
        }
      }

      g.setColor(Color.red);

      // Curve 2 mirrors curve 1, using red and its own cutoffs and shading flags.
      lastX = (int)Math.rint((mean2-4*sd2-lowLimit)/sp2x);
      lastX = Math.max(0, lastX);

      density = getDensity2(lowLimit+lastX*sp2x);
      lastY = (int)Math.round(hh-sy2p*density);

      for (int i=lastX; i<w; i+=pinc) {
        x = lowLimit+sp2x*i;
        if (x>mean2+4*sd2)
          break;

        density = getDensity2(x);
        y = (int)Math.round(hh-sy2p*density);
        g.drawLine(XOFFSET+lastX,lastY,XOFFSET+i,y);
        lastX = i;
        lastY = y;

        if (shade2) {
          if (shadeBetween2) {
            if (x >= lowCutoff2 && x <= upCutoff2) {
              g.setColor(fillColor2);
              g.drawLine(XOFFSET+lastX,h1,XOFFSET+lastX,y);
              g.setColor(Color.red);
            }
          }
          else
            if (!shade1 || shadeBetween1) {
              if (x <= lowCutoff2 || x >= upCutoff2) {
                g.setColor(fillColor2);
                g.drawLine(XOFFSET+lastX,h1,XOFFSET+lastX,y);
                g.setColor(Color.red);
              }
            }
        }
      }
    }
    /**
     * Normal density at x. For example, x = mean + sd gives z = 1, which is MultConst*exp(-0.5) ≈
     * 0.242 when sd = 1.
     */
    public double getDensity1(double x) {
      double z = (x-mean1)/sd1;
      return MultConst1*Math.exp(-(z*z)/2);
    }
    public double getDensity2(double x) {
      double z = (x-mean2)/sd2;
      return MultConst2*Math.exp(-(z*z)/2);
    }
    /**
     * Pins Ymax for all later paints, since paint stops recomputing it. No repaint is requested
     * here.
     */
    public void setYmax(double ymax) {
      Ymax = ymax;
      setYmax = true;
    }
    /**
     * Returns the taller computed peak, not a value pinned by setYmax.
     */
    public double getYmax() {
      return Math.max(MultConst1, MultConst2);
    }
}
