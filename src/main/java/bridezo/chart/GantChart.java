/*
 * Draws a schedule as a Gantt chart in a Swing window, turning each row into a bar placed by
 * machine and by start and end time, and labelling it with its job id, process id and times. The
 * constructor reads counts and the latest finish time through Schedule, then calls updateParas.
 * updateParas turns the panel size into pixel scales, bar rectangles, axis ticks and a fresh
 * hover-flag array. drawGant builds the ChartPanel, which opens the frame and recomputes the
 * layout on each resize. A mouse-motion listener flags at most one bar as hovered and requests a
 * repaint.
 */
package bridezo.chart;

import bridezo.shopSch.Schedule;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class GantChart
{
  private double[][] schedule;   // [taskId]: jobId, machId, procId, start-time, end-time
  private int machQty;
  private int jobQty;
  private int taskQty;
  private double maxFinishTime;
  
  //-------------------------------------------------------image
  private final int PANEL_WIDTH=600;
  private final int PANEL_HEIGHT=400;

  private int panel_width=PANEL_WIDTH;
  private int panel_height=PANEL_HEIGHT;
  /**
   * The frame is sized to the panel plus these gaps, and the resize handler subtracts them again.
   */
  int frmPanelGapX=8;
  int  frmPanelGapY=27;
  
  
  
  /**
   * Field initializers run before panel_width changes, so the paddings stay fixed at 60 right, 60
   * bottom, 36 left and 32 top pixels after any resize.
   */
  double rightPadding=0.1*panel_width;
  double bottomPadding=0.15*panel_height;
  double leftPadding=0.06*panel_width;
  double topPadding=0.08*panel_height;
  
  private double[][] barPositions;  // [taskId][5]: right-x, bottom-y, left-x, top-y
  										// 5th: processing time
  private double barHeight;
  
  private boolean[] mouseInBars; // for [taskId]
  float colorAlpha0=0.99f;    // unselected color
  float colorAlpha1=0.8f;     // select color
  
  /**
   * Each machine gets a band two unitY tall, and its bar fills the lower half of that band.
   */
  private double unitX;
  private double unitY;
  
  private int xAxisLabelQty=10;
  /**
   * There are xAxisLabelQty+1 entries, so both 0 and the last step get a tick.
   */
  private int[] xAxisLabelPos=new int[this.xAxisLabelQty+1];
  private int xAxisY;
  private int[] xAxisLabelVal=new int[this.xAxisLabelQty+1];
  int xAxisMaxVal;
  private int xAxisLineHeight=8;
  
  Color wordColor=Color.white; 
  
  String wordFamily="Times New Roman";
 
  /**
   * This is the fraction of a bar's width, measured from its left edge, where its text starts.
   */
  private double wordLeftOffset=0.2;
   
	JFrame frame=null;
	
	//===================constructor
  public  GantChart(double[][] sch)
  {
	  schedule=sch; 
	  machQty=Schedule.getMaxMachId(schedule);
	  jobQty=Schedule.getMaxJobId(schedule);
	  taskQty=schedule.length;
	  maxFinishTime=Schedule.getMaxFinishTime(schedule);
 
	  
	  //update new parameters 
	   updateParas(this.panel_width, this.panel_height);
  }

  /*
   *  draw gant 
   */
  public void drawGant()
  {
      final ChartPanel gant=new ChartPanel();    
   
      gant.setVisible(true);
     

      //=========================add mouse move monitor
      gant.addMouseMotionListener(new MouseMotionAdapter()
      {
    	  // Entering a bar clears every flag, sets that one and returns. Leaving the flagged bar
    	  // clears only its flag. repaint only queues a paint, so flags set after it in this
    	  // handler are already in place when paint runs.
    	  public void mouseMoved(MouseEvent e)
    	  {
    	      double mouseX=e.getX();
    	      double mouseY=e.getY();
    	      
    	      for(int i=0;i<taskQty;i++)
    	      {
    	    	 
    	    	  if(mouseInBars[i]==false)// not yet in a bar
    	    	  {
    	    		// Both tests use strict bounds, so a pointer exactly on an edge neither enters
    	    		// a new bar nor leaves the flagged one.
    	    		if(mouseX>barPositions[i][2] && mouseX<barPositions[i][0] 
    	    	    	    	    	    				      && mouseY>barPositions[i][3]   && mouseY<barPositions[i][1])
    	    		   {
    	    			  gant.repaint();
    	    			  for(int j=0;j<taskQty;j++)
    	    				  mouseInBars[j]=false;
    	    			  mouseInBars[i]=true;
    	    			   return;
    	    		   }
    	    	  }
    	    	  else
    	    	  {
    	    		  if(mouseX<barPositions[i][2] || mouseX>barPositions[i][0] 
  	    				|| mouseY<barPositions[i][3]  || mouseY>barPositions[i][1])
    				  {
    					  gant.repaint();
    		    		  mouseInBars[i]=false;
    				  }
    	    	  }	    	      
    	      }
    	     
    	      
    	  }
      });
         
  }
  /*
   *    The class for showing gant
   */
  private class ChartPanel extends JPanel
  {
	  public ChartPanel()
	  {  
	      frame=new JFrame("Schedule Gant Chart");
	   
	     
	      frame.setSize(panel_width+frmPanelGapX, panel_height+frmPanelGapY);
	      frame.setBackground(Color.CYAN);
	      frame.setLocationRelativeTo(null);
	      this.setBackground(Color.pink);
	      frame.add(this);  //Add JPanel to JFrame
	      frame.setVisible(true);
	      // Closing this window ends the whole program.
	      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	      
	    //=====================add frame resize
	    frame.addComponentListener(new ComponentAdapter()
 	      {

	    	  public void componentResized(ComponentEvent e)
	    	  {
	    	       // The size read here is the frame's, so updateParas subtracts the frame gaps.
	    	       // This also clears the hover flag.
	    	       int frmWidth = e.getComponent().getWidth();
	    	       int frmHeight = e.getComponent().getHeight();

	    	       updateParas(frmWidth, frmHeight);
	    	       repaint();
	    	  }

	    	});
	    
	  }
	   	   	  

	  /**
	   * Later drawings cover earlier ones: background, bars with short labels, hover details,
	   * axes, then titles.
	   */
	  public void  paint (Graphics g)
	  {
		  //=================draw panel background
		  g.setColor(Color.white);
		  g.fillRect(0, 0, panel_width, panel_height); 	 	
					
		  // ----------------------------draw bars
		  for(int i=0;i<taskQty;i++)
		  {
			  //======================set color
			  float color1=(float)(schedule[i][0]/jobQty);
			  
			  float f=colorAlpha0;  
			  if(mouseInBars[i]==true)
			  {
				 f=colorAlpha1;
			  }
			  Color myColor=new Color(color1,0.5f,0.5f,f);
			  
			  g.setColor(myColor);			  
			  
			   int myX=(int)(barPositions[i][2]);
			   int myY=(int)(barPositions[i][3]);
			  
			   // The width is processing time times unitX, so 5 time units at 12.4 pixels each
			   // give 62.
			   int myWidth=(int)(barPositions[i][4]*unitX);
			   g.fillRect(myX, myY,myWidth , (int)barHeight);
			  
			   //-------------------draw text on rectangle
			   int jobId=(int)(schedule[i][0]);
			   int procId=(int)(schedule[i][2]);
			   String str=jobId+"_"+procId;
			   // A process id of 0 shows the job id alone.
			   if(procId==0)
				   str=jobId+"";
			   
			   double startTime=schedule[i][3];
			   double endTime=schedule[i][4];
			   boolean isInt=false;
			   // Whole-number times print without decimals. Otherwise both times are rounded to
			   // two places, so 2.456 becomes Math.round(245.6)/100 = 2.46.
			   if(Math.round(startTime)==startTime  && Math.round(endTime)==endTime)
				   isInt=true; 			   
			   if(isInt)
			   {
				   str=str+"["+(int)startTime+","+(int)endTime+"]";	   
			   }
			   else
			   {
				   startTime=Math.round(startTime*100)/100.0;
				   endTime=Math.round(endTime*100)/100.0;
				   str=str+"["+startTime+","+endTime+"]";
			   }
			   
			   g.setColor(wordColor);
			   
			   int wordY=(int)((barPositions[i][3]+barPositions[i][1])/2);
			   
			   int barWidth=(int)(barPositions[i][0]-barPositions[i][2]);
			   int wordX=(int)(barPositions[i][2]+barWidth*wordLeftOffset);
			   
			   // The hovered bar skips its short label and gets detail text in the next loop.
			   if(mouseInBars[i]==false)
			   g.drawString(str, wordX, wordY);
		   }//end for(i)  		 			  
		 
		  //----------------------------draw details of the bar under the mouse
		  for(int i=0;i<taskQty;i++)
		  {
			   {
				   //===========================information
				   int jobId=(int)(schedule[i][0]);
				   int procId=(int)(schedule[i][2]);
				   
				   int wordY=(int)((barPositions[i][3]+barPositions[i][1])/2);
				   
				   int barWidth=(int)(barPositions[i][0]-barPositions[i][2]);
				   int wordX=(int)(barPositions[i][2]+barWidth*wordLeftOffset);
				   double startTime=schedule[i][3];
				   double  endTime=schedule[i][4];
				   String str="";
				   
					  // The detail lines show the unrounded times, 10 pixels apart and 6 pixels
					  // left of the normal label.
					  if(mouseInBars[i]==true)
					   {
					 	  str="JobId:"+jobId+", ProcId: "+procId;
							g.setColor(Color.blue);		
						   g.drawString(str, wordX-6, wordY-10);
						   
						   str="StartTime: "+startTime+",  endTime: "+endTime;
						   g.drawString(str, wordX-6, wordY);

				   }
			   }
				   
		  }
		   
		 //---------------draw left and bottom line of gant
		   g.setColor(Color.BLACK);	
		   int startX0=(int)leftPadding;
		   int startY0=(int)topPadding;
		   // This equals topPadding plus 2*machQty*unitY, which is the bottom edge of machine 1's
		   // bar.
		   int startY1=(int)(panel_height-bottomPadding);
		   
		   g.drawLine(startX0, startY0, startX0, startY1); // |	
		   
		   //------------------draw machine Id beside the left line
		  
		   for(int i=0;i<machQty;i++)
		   {
			   String machStr="M"+(i+1);			   
			   // Label i+1 sits half a bar above the bottom of machine i+1's bar. With barHeight
			   // 40, M2 is at startY1-100.
			   int y=(int)(startY1-2*barHeight*i-barHeight/2);			      
			   g.drawString( machStr, startX0-20, y); //||M1  
		   }
		   	   
		   
		   //------------------------draw time line
		 
		   int xAxisEndPos=xAxisLabelPos[xAxisLabelQty];
		   // The axis ends at the last tick, for example value 50 for a finish time of 47. It can
		   // therefore extend past the right padding.
		   g.drawLine(startX0, xAxisY, xAxisEndPos, xAxisY); // -------------
		   
		    
		   // time
		   for(int i=0;i<=xAxisLabelQty;i++)
		   {
			   int xPos=xAxisLabelPos[i]; 
			   int y0=xAxisY;
			   // Ticks rise 8 pixels above the axis, and their values sit 16 pixels below it.
			   int y1=y0-xAxisLineHeight;  
			   
			   g.drawLine(xPos,y1, xPos, y0);  // draw line
				   
			   
			   String xVal=String.valueOf(xAxisLabelVal[i]); 
			   g.drawString(xVal, xPos-5, y0+2*xAxisLineHeight);
		   }
		   
		    
		   //=================show title 
		   //-----------------------title
			g.setFont(new Font("Times New Roman", Font.BOLD, 20)); 
			String str="Gant chart for scheduling";
			
			// The title's baseline is topPadding, just above the plot area.
			g.drawString(str, (int)(panel_width*0.3), startY0); 
			
			
			//-------------------------y title: MachId
			g.setFont(new Font("Arial", Font.BOLD, 14)); 
			 str="MachId";			
			 g.drawString(str,  startX0-20, startY0-5); 	
			 
			 //-------------x title: Time
			 g.setFont(new Font("Arial", Font.BOLD, 14)); 
			 str="Time";
			 g.drawString(str,(int) (panel_width*0.5),xAxisY+40); 
			    		  		  		  		  		  		  
		  
	  }// end paint
	  
	  
	}// end chartpanel
  
  
  

  /*
   *  update paramters  
   */
  private void updateParas(int frmWidth,int frmHeight)
  {
	
	  
	  panel_width=frmWidth-frmPanelGapX;
	  panel_height=frmHeight-frmPanelGapY;	  
	  
	      // The time span 0..maxFinishTime fills the width between the paddings. A width of 592
	      // and a finish time of 40 give (592-36-60)/40 = 12.4.
	      unitX=(panel_width-leftPadding-rightPadding)/maxFinishTime; // pixels for one time unit
		  // A height of 373 with 3 machines gives (373-32-60)/6, about 46.8.
		  unitY=(panel_height-topPadding-bottomPadding)/(machQty*2);
		  
		  
		  barHeight=unitY;
		  
		  barPositions=new double[taskQty][5];  // right-x, bottom-y, left-x, top-y, processing time
		  
		  for(int i=0;i<taskQty;i++)
		  {
			 			  
			 double myLeftX=schedule[i][3]*unitX+leftPadding;
			 double myRightX=schedule[i][4]*unitX+leftPadding;
			 
			 // The highest machine id is drawn at the top. With 3 machines, machine 3's bar spans
			 // units 1 to 2 below topPadding and machine 1's spans units 5 to 6.
			 double myTopY=((machQty-schedule[i][1])*2+1)*unitY+topPadding;
			 double myBottomY=((machQty-schedule[i][1])*2+2)*unitY+topPadding;
			 
			 
			 double ctime=schedule[i][4]-schedule[i][3];
			 		 
			 barPositions[i][0]=myRightX;
			 barPositions[i][1]=myBottomY;
			 barPositions[i][2]=myLeftX;
			 barPositions[i][3]=myTopY;
			 barPositions[i][4]=ctime;			 
		  }// end	for(i)
						
		  //------------------x-labels
		  xAxisY=(int)(panel_height-bottomPadding);
		  
		 // Rounds up to the next ten plus 5, so the last label reaches maxFinishTime: 43 and 47
		 // both give 55 and steps of 5 up to 50, and 3 gives 15 and steps of 1 up to 10.
		 xAxisMaxVal=10*(int)(Math.ceil(maxFinishTime/10))+5;
		
		  // With integer division, 55 gives a step of 5, and the tick values are whole numbers.
		  int xAxisUnitVal=xAxisMaxVal/xAxisLabelQty; 
		  
		  for(int i=0;i<=xAxisLabelQty;i++)
		  {
			  
			  xAxisLabelVal[i]=i*xAxisUnitVal;
			  // The ticks use the same unitX and leftPadding as the bars, so tick 50 lines up with
			  // a bar ending at time 50.
			  xAxisLabelPos[i]=(int)(xAxisLabelVal[i]*unitX+leftPadding);
		  }
		  
		//=========================mouse in bar
		  mouseInBars=new boolean[taskQty];
		 
		 
  }
  

}
