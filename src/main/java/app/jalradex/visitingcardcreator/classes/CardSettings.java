/*
 * Holds a card's width, height and orientation plus the background choice for each side. frontType
 * and backType pick the background source: CardPreviewView2 treats 2 as an image file and then
 * decodes frontImagePath or backImagePath. Any other value uses a shared default bitmap and leaves
 * the path unread. All accessors simply read or write one field.
 */
package app.jalradex.visitingcardcreator.classes;

public class CardSettings {

	private int width, height, orientation;
	private int frontType, backType;
	private String frontImagePath , backImagePath;

	public String getBackImagePath() {
		return backImagePath;
	}

	public int getWidth() {
		return width;
	}

	public int getBackType() {
		return backType;
	}

	public void setBackImagePath(String backImagePath) {
		this.backImagePath = backImagePath;
	}

	public String getFrontImagePath() {
		return frontImagePath;
	}
	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setBackType(int backType) {
		this.backType = backType;
	}

	public int getFrontType() {
		return frontType;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setFrontImagePath(String frontImagePath) {
		this.frontImagePath = frontImagePath;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setFrontType(int frontType) {
		this.frontType = frontType;
	}


	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
