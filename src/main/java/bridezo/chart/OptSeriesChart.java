/*
 * Draws convergence curves in a Swing window. The constructor copies the input rows (one row per
 * point, one column per curve) and appends a curve holding the running minimum. updateParas then
 * turns values into pixel positions and axis labels. drawLine opens the window and installs a
 * mouse-motion listener that sets hover flags and queues repaints; ChartPanel.paint reads those
 * flags to draw filled points with their values and a vertical marker showing the best value. A
 * frame resize calls updateParas again, which rebuilds positions and clears every hover flag
 * before the repaint.
 */
package bridezo.chart;

import bridezo.common.EasyMath;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 优化算法的收敛曲线图
 * 输入：一个二维数组；行代表种群个数，列分别代表优化值和约束值, 外加一列最优值
 */
public class OptSeriesChart {
	/**
	 * Copy of the input plus one extra last column; the row index is the point (generation) and
	 * the column index is the curve.
	 */
	private double[][] optSeriesData;
	private int pointQty;  // 每条线上的点个数
	private int lineQty;  // 默认1函数值, 1约束值
	/**
	 * Scales the y axis: a value equal to it reaches the top of the plot area, and it also sets
	 * the range of the y labels.
	 */
	private double maxOptVal;
	private final int PANEL_WIDTH = 600;
	private final int PANEL_HEIGHT = 400;
	private int panel_width = PANEL_WIDTH;
	private int panel_height = PANEL_HEIGHT;
	/**
	 * Size difference between frame and panel; updateParas subtracts it from a frame size, and
	 * ChartPanel adds it back when sizing the frame.
	 */
	int frmPanelGapX  = 8;
	int frmPanelGapY  = 27;
	/**
	 * The paddings are computed once from the initial 600x400 size (60, 60, 36 and 32 pixels) and
	 * stay fixed when the window is resized.
	 */
	double rightPadding = 0.1*panel_width;
	double bottomPadding = 0.15*panel_height;
	double leftPadding = 0.06*panel_width;
	double topPadding = 0.08*panel_height;
	
	// point data
	private double [][] pointPosX;
	/**
	 * Pixel positions indexed [point][curve], rebuilt by updateParas.
	 */
	private double [][] pointPosY;
	private int pointRadius = 5;
	/**
	 * Hover flag per [point][curve]; entering a point clears the rest of its curve, so each curve
	 * has at most one true flag.
	 */
	private boolean [][] mouseInPoints;
	private boolean [] mouseAroundLines;  //当鼠标在某一条线上就显示该线上的最优值
	/** 以下多种颜色的透明度 */
	float colorAlpha0 = 0.99f;
	float colorAlpha1 = 0.8f;
	
	// ax0 and axis1
	private double unitX;   // 代表x轴上一个值的大小
	private double unitY;  // 代表y轴上一个值的大小
	private int yAxisLabelQty = 10;
	private int axisLabelLength = 8;
	/**
	 * Eleven slots, for ticks 0 through yAxisLabelQty.
	 */
	private int []yAxisLabelPos = new int[yAxisLabelQty+1];
	private double []yAxisLabelVal = new double[yAxisLabelQty+1];
	private int axisMaxY;
	private final int X_AXIS_LABEL_QTY = 10;
	private int xAxisLabelQty = X_AXIS_LABEL_QTY;  // 横坐标轴的标签个数左边的标签个数
	/**
	 * Sized from yAxisLabelQty, which gives 11 slots covering indices 0 to X_AXIS_LABEL_QTY while
	 * both counts are 10.
	 */
	private int []xAxisLabelPosX = new int[yAxisLabelQty+1];
	private double []xAxisLabelVal = new double[yAxisLabelQty+1];
	Color wordColor = Color.white;  // 文字
	String wordFamily = "Times New Roman";
	private double wordRate = 1;
	
	/**
	 * Curves take colors by column index modulo 5, so a sixth curve reuses red.
	 */
	private Color[] colors = new Color[] {Color.red, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
	/**
	 * 画图的大小是固定的
	 * @param optSeriesArr 收敛曲线数据，每行相同的值优化算法和约束算法
	 */
	public OptSeriesChart(double[][] optSeriesArr) {
		
		// Needs at least one row; row 0 sets the column count used for every row.
		pointQty = optSeriesArr.length;
		lineQty = optSeriesArr[0].length+1;   // 列数
		/** 下面对缺失的值进行填充 */
		optSeriesData = new double[pointQty][lineQty];
		double minVal = Double.MAX_VALUE;
		for(int i=0;i<pointQty;i++) {
			for(int j=0;j<lineQty-1;j++) {
				optSeriesData[i][j] = optSeriesArr[i][j];
			}
			// The minimum carries across rows, so the last column never increases: rows {5,7} and
			// {4,6} give 5, then 4.
			for(int j=0;j<lineQty-1;j++) {  // 寻找最小值
				minVal = Math.min(minVal, optSeriesData[i][j]);
			}
			optSeriesData[i][lineQty-1] = minVal;
		}
		maxOptVal = EasyMath.max(optSeriesArr);
		// Called with the panel size, so it first subtracts the gaps (600x400 becomes 592x373);
		// the frame adds them back, which keeps the first resize event consistent.
		updateParas(panel_width, panel_height);
	}
	/** 画图初始函数 */
	public void drawLine() {
		// Constructing the panel also creates and shows its frame.
		ChartPanel chart = new ChartPanel();
		System.out.println(chart.getWidth()+"  bb  "+chart.getHeight());
		//		 获取鼠标的动作,包括的窗口
        chart.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                //获取当前鼠标指针位置
                double mouseX = e.getX();
                double mouseY = e.getY();
                for(int i=0;i<pointQty;i++) {
                	for(int j=0;j<lineQty;j++) {
                		if(mouseInPoints[i][j]==false) {
	        	            // pointRadius/2 is integer 2, so the hit area is a 5x5 pixel square;
	        	            // break leaves only the loop over curves for this point row.
	        	            if(isValAroundMe(mouseX, mouseY, pointPosX[i][j], pointPosY[i][j], pointRadius/2)) {
		        	        		// repaint only queues a paint on the event thread, so the
		        	        		// flags set below are in place when paint runs.
		        	        		chart.repaint(); //重绘，隐式调用了父类的paint函数
		        	        		for(int k=0;k<pointQty;k++) {  // 职在取出随鼠标变的点，
		        	        			mouseInPoints[k][j]=false;
		        	        		}
		        	        		mouseInPoints[i][j] = true;
	        	        		break;
	        	            }
                		}
                		else {
                			if(isValAroundMe(mouseX, mouseY, pointPosX[i][j], pointPosY[i][j], pointRadius/2)==false) {
	            	        		chart.repaint(); //重绘，隐式调用了父类的paint函数
	            	        		mouseInPoints[i][j] = false;
                			}
                		}
                		
                	}
                }
                /** 判断是否需要添加最优值线 */
	        	for(int i=0;i<pointQty;i++) {
	        		// A marker appears when the mouse is within 2 pixels of a point's x, but it
	        		// stays until the mouse is more than pointRadius (5) away, so it does not
	        		// flicker at the edge.
	        		if(mouseAroundLines[i]==false) {
		        		if(isValAroundLine(mouseX, mouseY, pointPosX[i][0], pointRadius/2)) {
        	        		chart.repaint();
        	        		for(int k=0;k<pointQty;k++) {  // 职在取出随鼠标变的点，
        	        			mouseAroundLines[k]=false;
        	        		}
        	        		mouseAroundLines[i] =true;
	        	        	// Only one marker is switched on per move; break stops at the first
	        	        	// point entered.
	        	        	break;
		        		}
	        		}
	        		else {
	        			if(isValAroundLine(mouseX, mouseY, pointPosX[i][0], pointRadius)==false) {
	                		chart.repaint();
	                		mouseAroundLines[i]=false;
	        			}
	        		}
	        	}
            }
        });
	}
	
	private class ChartPanel extends JPanel {
		/**
		 * Builds the frame around the panel and shows it; closing the window ends the program.
		 */
		public ChartPanel(){
			JFrame frame = new JFrame("Optimization Curve Chart");
		    frame.setSize(panel_width+frmPanelGapX, panel_height+frmPanelGapY);
		    frame.setBackground(Color.CYAN);
		    frame.setLocationRelativeTo(null);
		    this.setBackground(Color.pink);
		    frame.add(this); //添加组件
		    frame.setVisible(true);  //显示设置
		    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); // 当窗口关闭时退出程序（默认时，关闭窗口时仅仅是隐藏）
			frame.addComponentListener(new ComponentAdapter() {  //ComponentAdapter不完全是组件的监听，JFrame的关闭并不能触发此监听方法
	             //当窗口大小发生变化时会
	            public void componentResized(ComponentEvent e) {  // 窗口大小改变事件
	                // These are frame sizes, which updateParas converts to a panel size by
	                // removing the gaps.
	                int frmWidth = e.getComponent().getWidth();
	                int frmHeight = e.getComponent().getHeight();
	                updateParas(frmWidth, frmHeight);
	                ChartPanel.this.repaint(); // 不设置会使窗口大小编府用结果无显示
	            }
	        });
		}
		
		@Override
		public void paint(Graphics g) {
			g.setColor(Color.white);
			g.fillRect(0, 0, panel_width, panel_height);
			/**file the data */
			for(int i=0;i<lineQty;i++) {
				for(int j=0;j<pointQty;j++) {
					
					g.setColor(colors[Math.floorMod(i,colors.length)]);
					int x1,y1,x2,y2;
					x1 = (int)pointPosX[j][i];
					y1 = (int)pointPosY[j][i];
					// The last point has no successor, so a zero-length segment is drawn and only
					// its circle shows.
					if(j==pointQty-1) {
						x2 = x1;
						y2 = y1;
					}
					else {
						x2 = (int)pointPosX[j+1][i];
						y2 = (int)pointPosY[j+1][i];
					}
					g.drawLine(x1, y1, x2, y2);  // 画线
					if(mouseInPoints[j][i]==true) {  // 实心点
						// A highlighted point is drawn 4 pixels wider and filled, with its value 5
						// pixels above it.
						g.fillArc(x1-pointRadius/2-2, y1-pointRadius/2-2, pointRadius+4, pointRadius+4, 0, 360);
						// -5是为了防止数字覆盖了实心的点
						g.drawString(String.valueOf(optSeriesData[j][i]), x1, y1-5);
					}
					else {  // 空心点
						g.drawArc(x1-pointRadius/2, y1-pointRadius/2, pointRadius, pointRadius, 0, 360);
					}
					// The marker depends only on the point index, so every curve draws it at the
					// same x; its label sits 5 pixels above that point on the running-minimum
					// curve.
					if(mouseAroundLines[j]==true) {
						/** 下面是画最优点出来的竖线 */
						g.drawLine(x1, axisMaxY, x1, (int)(topPadding+10));  // 本身也有横坐标
						String optStr = "optVal: "+optSeriesData[j][lineQty-1] ;
						g.drawString(optStr, x1+3, (int)pointPosY[j][lineQty-1]-5);
					}
				}
			}
			
			/** 对坐标轴进行填充 */
			g.setColor(Color.BLACK);
			//填充竖直线
			int startX0 = (int)leftPadding;
			int startY0 = (int)topPadding;
			int startY1 = (int)(panel_height-bottomPadding);
			g.drawLine(startX0, startY0, startX0, startY1);
			//填充纵坐标
			for(int i=0;i<=yAxisLabelQty;i++) {
				int yPos = yAxisLabelPos[i];
				int x0 = (int)leftPadding;
				int x1 = x0+axisLabelLength;
				g.drawLine(x0, yPos, x1, yPos);
				// 纵坐标最大值的位数，用于标签的左移距离
				int bit = (int)(Math.log(maxOptVal)/Math.log(10));
				bit = Math.max(5,bit);
				String yVal = String.valueOf((int)yAxisLabelVal[i]);
				g.drawString(yVal, x0-bit*5, yPos+4);
			}
			
			//填充横坐标的横线
			int xAxisEndPos = xAxisLabelPosX[xAxisLabelQty];
			g.drawLine((int)leftPadding, axisMaxY, xAxisEndPos, axisMaxY);
			//填充横坐标
			for(int i=0;i<=xAxisLabelQty;i++) {
				int xPos = xAxisLabelPosX[i];
				int y0 = axisMaxY;
				int y1 = y0-axisLabelLength;
				// 画线使用大小作差之后的值比较方便
				g.drawLine(xPos, y1, xPos, y0);
				
				String xVal = String.valueOf((int)xAxisLabelVal[i]);
				// -5是为了送标签的居中
				g.drawString(xVal, xPos-5, y0+2*axisLabelLength);
			}
			// Title fonts scale with the panel height relative to 400.
			g.setFont(new Font("Times New Roman",
					Font.BOLD, (int)(20*wordRate)));
			g.drawString("Convergence curves", (int)(panel_width*0.3), startY0-10);
			//添加纵坐标标题
			g.setFont(new Font("Arial", Font.BOLD, (int)(14*wordRate)));
			String yTitle = "Value";
			g.drawString(yTitle, startX0-20, startY0-10);
			//添加横坐标标题
			g.setFont(new Font("Arial", Font.BOLD, (int)(14*wordRate)));
			String xTitle = "Generation";
			g.drawString(xTitle, (int)(panel_width*0.5-30), axisMaxY+40);
		}
	}
	
	/** 界面大小改变更新所有参数 */
	private void updateParas (int frmWidth, int frmHeight) {
		panel_width = frmWidth-frmPanelGapX;
		panel_height = frmHeight-frmPanelGapY;
		// Equals 1 at the default height; an 800-pixel panel gives 2.
		wordRate = (1.0*panel_height)/PANEL_HEIGHT;
		// Example: a 592-pixel panel with 50 points gives (592-36-60)/50 = 9.92 pixels per point.
		unitX = (panel_width-leftPadding-rightPadding)/pointQty;  //unit是double类型，因此这里面不会损失精度
		// A value equal to maxOptVal maps to the top padding, and 0 maps to the x axis.
		unitY = (panel_height-topPadding-bottomPadding)/maxOptVal;
		
		axisMaxY = (int)(panel_height-bottomPadding);
		
		// get the start pos XS and YS
		pointPosX = new double[pointQty][lineQty];
		pointPosY = new double[pointQty][lineQty];
		for(int i=0;i<pointQty;i++) {
			for(int j=0;j<lineQty;j++) {
				double myX = i*unitX+leftPadding;
				// Point i sits i*unitX to the right of the y axis, so point 0 lies on the axis.
				double myY = axisMaxY-optSeriesData[i][j]*unitY;
				pointPosX[i][j] = myX;
				pointPosY[i][j] = myY;
			}
		}
		
		//compute the position for lable of axis0 and y axis
		int yLabelSpan = (int)((panel_height-bottomPadding-topPadding)/yAxisLabelQty);
		double yLabelSpanVal = maxOptVal/yAxisLabelQty;
		int xLabelSpanVal;
		xAxisLabelQty = X_AXIS_LABEL_QTY;
		// The span is pointQty/10 rounded up, with a minimum of 1: 25 points give a span of 3.
		if(pointQty<xAxisLabelQty) {
			xLabelSpanVal = 1;
		}
		else {
			if(pointQty%xAxisLabelQty==0) {
				xLabelSpanVal = pointQty/xAxisLabelQty;
			}
			else {  // 下面多加一个数主要是为了到达最后一个点
				xLabelSpanVal = pointQty/xAxisLabelQty+1;
			}
		}
		for(int i=0;i<=yAxisLabelQty;i++) {
			yAxisLabelPos[i] = axisMaxY-i*yLabelSpan;
			yAxisLabelVal[i] = (int)EasyMath.reduceDecimal((yLabelSpanVal*i));  // 所有显示在图上的小数点都是由计算产生的，所以统一输出为整数
		}
		for(int i=0;i<=xAxisLabelQty;i++) {
			xAxisLabelPosX[i] = (int)(leftPadding+i*xLabelSpanVal*unitX);
			// Labels count generations from 1, so label value v sits at point index v-1: a span of
			// 3 gives 1, 4, 7 and so on.
			xAxisLabelVal[i] = xLabelSpanVal*i+1;  // 加1
			// With 25 points the loop stops at i = 8, value 25, which is the last point.
			if(xAxisLabelVal[i]>=pointQty) {
				// Shrinks xAxisLabelQty to the first label reaching pointQty; each call starts again
				// from X_AXIS_LABEL_QTY.
				xAxisLabelQty = i;
				break;
			}
		}
		//下面包含所以n*m矩阵变化的关于鼠标的事件
		mouseInPoints = new boolean[pointQty][lineQty];
		mouseAroundLines = new boolean[pointQty];
	}
	/**
	 * 鼠标辐射范围 
	 * @param mouseX 鼠标X位置
	 * @param mouseY 鼠标Y位置
	 * @param pointX 点X位置
	 * @param pointY 点Y位置
	 * @param range 点周围的范围大小
	 * @return 是否在点附近
	 */
	private boolean isValAroundMe(double mouseX, double mouseY, double pointX, double pointY, int range) {
		// An inclusive square of half-width range, not a circle.
		if((mouseX<=pointX+range)&&(mouseX>=pointX-range)&&(mouseY<=pointY+range)&&(mouseY>=pointY-range)){  //鼠标在圆点周围了
			return true;
		}
		return false;
	}
	/**
	 * 优化曲线上最优值线的鼠标辐射函数
	 * @param mouseX 鼠标X位置
	 * @param mouseY 鼠标Y位置
	 * @param pointX 点X位置
	 * @param range 鼠标辐射范围
	 * @return 是否在点周围
	 */
	private boolean isValAroundLine(double mouseX, double mouseY, double pointX, int range) {
		// The band spans the plot height, from topPadding down to the x axis.
		if((mouseX<=pointX+range)&&(mouseX>=pointX-range)&&(mouseY<=axisMaxY)&&(mouseY>=topPadding)){  //鼠标在竖线周围了
			return true;
		}
		return false;
	}
}
