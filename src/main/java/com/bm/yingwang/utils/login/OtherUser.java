/*
 * Holds a third-party login. The constructor sets platform, token, openId and action, while
 * avatar, nickname and user id stay null until they are assigned.
 */
package com.bm.yingwang.utils.login;

/**
 * 第三方登录的用户: 平台、令牌、openId 和授权动作, 以及平台上的头像、昵称和用户id
 */
public class OtherUser {
	public String platformId;
	public String token;
	public String openId;
	public int action;
	public String faceImage;
	public String nickName;
	public String userId;

	public OtherUser(String platformId, String token, String openId, int action) {
		this.platformId = platformId;
		this.token = token;
		this.openId = openId;
		this.action = action;
	}
}
