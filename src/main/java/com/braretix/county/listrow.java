/*
 * Holds the eight values of one list row, all set by the constructor and exposed through getters
 * and setters. getimgURL/setimgURL and getchannelIcon/setchannelIcon read and write the same
 * channel_Icon field. toString yields the title, so any view that renders the object as text shows
 * the title.
 */
package com.braretix.county;

public class listrow {
	private int imageId;
	private String title;
	private String type;
	private String streamingURL;
	private String channel_Icon;
	private String channelsList;
	private String icnfirst;
	private String icnsecond;

	/**
	 * The parameter order puts type before title, and icon is stored in channel_Icon.
	 */
	public listrow(int imageId, String type, String title, String streamingURL, String icon,String channelsList,String icnfirst,String icnsecond) {
		this.imageId = imageId;
		this.type = type;
		this.title = title;
		this.streamingURL = streamingURL;
		this.channel_Icon=icon;
		this.channelsList=channelsList;
		this.icnfirst= icnfirst;
		this.icnsecond= icnsecond;
	}
	public String getFirstIcon() {
		return icnfirst;
	}

	public void setFirstIcon(String icnfirst) {
		this.icnfirst = icnfirst;
	}
	public String getSecondIcon() {
		return icnsecond;
	}

	public void setSecondIcon(String icnsecond) {
		this.icnsecond = icnsecond;
	}
	
	

	/**
	 * Same field as getchannelIcon; SubCate_LazyAdapter shows this value in its stadium text view.
	 */
	public String getimgURL() {
		return channel_Icon;
	}

	public void setimgURL(String icon) {
		this.channel_Icon = icon;
	}
	
	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
	public String getChannelsList() {
		return channelsList;
	}

	public void setChannelsList(String channelsList) {
		this.channelsList = channelsList;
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

	public void setStreamingURL(String streamingURL) {
		this.streamingURL = streamingURL;
	}
	
	public String getchannelIcon() {
		return channel_Icon;
	}

	public void setchannelIcon(String icon) {
		this.channel_Icon = icon;
	}

	/**
	 * Null when the row was built with a null title.
	 */
	@Override
	public String toString() {
		return title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
