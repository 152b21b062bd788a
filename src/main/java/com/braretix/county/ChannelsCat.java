/*
 * Holder for one category: an image id, a title, a stream URL, an icon string and the Channels it
 * contains. Every field can be replaced after construction, and toString returns the title so the
 * category shows by name when turned into text.
 */
package com.braretix.county;

import java.util.List;

public class ChannelsCat {

	private String title;
	private String streamingURL;
	private String channel_Icon;
	private int imageId;
	private List<Channels> channels_list;

	public ChannelsCat(int imageId, String title, String url, String icon,
			   List<Channels> channels) {
		this.imageId = imageId;
		this.title = title;
		this.streamingURL = url;
		this.channel_Icon = icon;
		// Only the reference is stored, so later changes to the caller's list show through here.
		this.channels_list = channels;
		}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
	/**
	 * Returns that same stored list, so changes made by callers alter this category's contents.
	 */
	public List<Channels> getChannelsList() {
		return channels_list;
	}

	public void setChannelsList(List<Channels> channels) {
		this.channels_list = channels;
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

	@Override
	public String toString() {
		return title;
	}
}
