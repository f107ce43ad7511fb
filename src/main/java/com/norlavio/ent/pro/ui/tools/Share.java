/*
 * Fills one OnekeyShare panel from the arguments and shows it. The site name is always the app's
 * name, and ShareSDK is initialised on every call before the panel is built.
 */
package com.norlavio.ent.pro.ui.tools;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norlavio.ent.mivoide.R;

/**
 * 一键分享 of a page (e.g. a position) through OnekeyShare.
 */
public class Share {

	public static void showShare(Context context, String title, String titleUrl, String text,
			String imageUrl, String url, String comment, String siteUrl) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(titleUrl);
		oks.setText(text);
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		oks.setComment(comment);
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(siteUrl);
		oks.show(context);
	}
}
