/*
 * Serializable note entry: the author fields sit at the top level, the note's own data in the
 * inner Focus, and its pictures in a list of FocusImg URLs. Focus and FocusImg are non-static
 * inner classes, so each instance keeps a reference to an enclosing UserFocusBean.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class UserFocusBean implements Serializable {

	private static final long serialVersionUID = 4488328561593937033L;

	// studioId：造型ID，name：手记名称，head：头像
	public String studioId;

	public String name;

	public String head;

	public Focus focus;

	public List<FocusImg> focusImg;

	public class Focus implements Serializable {

		private static final long serialVersionUID = -5113127279147664075L;

		//ID：手记ID，pid：明星ID，likeCount：赞数，createDate：发表时间
		public String id;

		public String pid;

		public String commentCount;

		public String likeCount;

		public String createDate;
		
		public String content;
		
		public String memberId;

	}

	// img：图片地址
	public class FocusImg implements Serializable {

		private static final long serialVersionUID = -6209316392891279054L;

		public String img;

	}
}
