// Stand-in for ShareSDK's one-key share panel (no sharing service here): show() keeps what was to be shared,
// in lastShown, and says so in a toast.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
	public static OnekeyShare lastShown;

	public String title;
	public String titleUrl;
	public String text;
	public String imagePath;
	public String imageUrl;
	public String url;
	public String comment;
	public String site;
	public String siteUrl;
	public String address;

	/**
	 * Empty in this stub, whereas the ShareSDK panel turns off sign-in through the platform's
	 * client app (SSO) when authorizing.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void show(Context context) {
		lastShown = this;
		Toast.makeText(context, "分享: " + (title != null ? title : url != null ? url : imageUrl), Toast.LENGTH_SHORT).show();
	}
}
