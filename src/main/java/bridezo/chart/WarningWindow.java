/*
 * Shows a fixed 400x120 window that cannot be resized, with three warning lines drawn directly in
 * paint; constructing the panel creates and shows its frame, and closing the frame ends the
 * program.
 */
package bridezo.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class WarningWindow extends JPanel {
	public WarningWindow() {
		JFrame frame = new JFrame("wor.jar package expired warning!!");
		frame.setSize(400, 120);
		frame.setLocationRelativeTo(null);
		this.setBackground(Color.pink);
		frame.add(this); //添加组件
		frame.setVisible(true);  //显示设置
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); // 当窗口关闭时退出程序（默认时，关闭窗口时仅仅是隐藏）
	}
	/**
	 * Overrides the whole paint, so only the three strings are drawn, at fixed pixel positions.
	 */
	@Override
	public void paint(Graphics g) {
		/** paint the warn words to the window */
		g.setColor(Color.blue);
		g.setFont(new Font("Arial", Font.BOLD, 14));
		String xTitle = "This wor.jar package is expired!";
		g.drawString(xTitle, 40, 20);
		String xTitle2 = "Please to use the newest package!";
		g.drawString(xTitle2, 40, 40);
		g.setColor(Color.red);
		String xTitle3 = "The calculating results may not correct now!";
		g.drawString(xTitle3, 40, 70);
	}
}
