/*
 * Only the title has a getter here; the SDK's class also lets the other fields be read.
 */
package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK's ShareLinkContent. */
public final class ShareLinkContent {

	private Uri contentUrl, imageUrl;
	private String contentTitle, contentDescription;

	public String getContentTitle() {
		return contentTitle;
	}

	public static class Builder {

		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentUrl(Uri contentUrl) {
			content.contentUrl = contentUrl;
			return this;
		}

		public Builder setContentTitle(String contentTitle) {
			content.contentTitle = contentTitle;
			return this;
		}

		public Builder setContentDescription(String contentDescription) {
			content.contentDescription = contentDescription;
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			content.imageUrl = imageUrl;
			return this;
		}

		public ShareLinkContent build() {
			return content;
		}
	}
}
