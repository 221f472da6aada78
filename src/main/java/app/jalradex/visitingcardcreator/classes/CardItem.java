/*
 * Holds a piece of text with a font name and an integer style; text can be set but has no getter.
 */
package app.jalradex.visitingcardcreator.classes;

public class CardItem {
	private String text, fontName;
	private int style;	
	
	public int getStyle() {
		return style;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setStyle(int style) {
		this.style = style;
	}
	
	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
}
