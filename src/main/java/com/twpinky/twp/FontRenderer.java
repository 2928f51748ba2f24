package com.twpinky.twp;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renders text in white with the device's own font into an image with a transparent background.
 * The font "space_shadow" adds a dark shadow one pixel down and right; any other name draws plain
 * text.
 */
public final class FontRenderer {
	// Background colour that is made transparent; the text and shadow are never drawn in it.
	private static final int KEY_COLOR = 0x000000;
	
	private static FontRenderer instance;
	
	private FontRenderer() {
	}
	
	public static synchronized FontRenderer getInstance() {
		if(instance == null) {
			instance = new FontRenderer();
		}
		
		return instance;
	}
	
	public final Image renderText(String text, String fontName) {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		int width = font.stringWidth(text) + 1;
		int height = font.getHeight() + 1;
		
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(KEY_COLOR);
		g.fillRect(0, 0, width, height);
		g.setFont(font);
		
		if("space_shadow".equals(fontName)) {
			g.setColor(0x202020);
			g.drawString(text, 1, 1, Graphics.TOP | Graphics.LEFT);
		}
		
		g.setColor(0xFFFFFF);
		g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		int[] rgbData = new int[width * height];
		image.getRGB(rgbData, 0, width, 0, 0, width, height);
		
		for(int n = 0; n < rgbData.length; n++) {
			if((rgbData[n] & 0x00FFFFFF) == KEY_COLOR) {
				rgbData[n] = 0;
			}
		}
		
		return Image.createRGBImage(rgbData, width, height, true);
	}
}
