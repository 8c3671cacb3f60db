/*
 * Pairs two strings, posterImages and title; both start null and the setters store them as given,
 * without checks.
 */
package com.dorrolor.app.base.bean;

public class PosterInfo {
	private String posterImages;
	private String title;

	public String getPosterImages() {
		return posterImages;
	}

	public void setPosterImages(String posterImages) {
		this.posterImages = posterImages;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
