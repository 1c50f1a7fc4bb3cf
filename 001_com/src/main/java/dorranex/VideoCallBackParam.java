/*
 * Carries a video frame's width, height and rate as public fields.
 */
package dorranex;

public class VideoCallBackParam {
	public int framewidth;
	public int frameheight;
	public int framerate;
	
	/**
	 * Package-private, so only code in this package can create one, though any caller can change
	 * its fields afterwards.
	 */
	VideoCallBackParam(int width, int height, int frameRate)
	{
		framewidth = width;
		frameheight = height;
		framerate = frameRate;
	}
	
	public void setFramewidth(int framewidth) {
		this.framewidth = framewidth;
	}
	public void setFrameheight(int frameheight) {
		this.frameheight = frameheight;
	}
	
	public void setFrameRate(int frameRate) {
		this.framerate = frameRate;
	}

}
