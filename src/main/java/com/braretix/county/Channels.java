/*
 * Plain holder for one channel: an image id, a title, a stream URL and an icon string, all
 * settable after construction.
 */
package com.braretix.county;

public class Channels {
	
	
	private String title;
	private String streamingURL;
	private String channel_Icon;
	private int imageId;
	
	public Channels(int imageId, String title, String url,String icon) {
		  this.imageId = imageId;
		  this.title = title;
		  this.streamingURL = url;
		  this.channel_Icon = icon;
   }
	
	
	public int getImageId() {
		return imageId;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStreamingURL() {
		return streamingURL;
	}
	public void setStreamingURL(String url) {
		this.streamingURL = url;
	}
    public String getchannelIcon() {
		
		
		return channel_Icon;
	}
	public void setchannelIcon(String icon) {
		this.channel_Icon = icon;
	}
	
	/**
	 * Returns the title, so converting a channel to text, for example in a list, shows its name.
	 */
	@Override
	public String toString() {
		return title;
	}
}
