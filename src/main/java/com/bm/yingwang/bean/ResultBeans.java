/*
 * Groups three response sections: detail, address and balance. Each is a nested record with error
 * code, message, result and timestamp. Balance results hold token account fields, and detail
 * results hold first and last markers plus a list of transaction entries. Every nested class is
 * non-static, so each instance references its enclosing object, and serializing one writes the
 * whole chain of outer objects.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class ResultBeans implements Serializable {
	private static final long serialVersionUID = 5557590223532891584L;
	public ResultDetailBean detail;
	public ResultAddBean address;

	public class ResultAddBean implements Serializable {
		private static final long serialVersionUID = -8589123474608501215L;
		public String errorCode;
		public String errorMsg;
		/**
		 * Here result is plain text, while the other two sections nest a typed Result object.
		 */
		public String result;
		public String success;
		public String timestamp;
	}

	public ResultBalanceBean balance;

	public class ResultBalanceBean implements Serializable {
		private static final long serialVersionUID = -8589123474608501215L;
		public String errorCode;
		public String errorMsg;
		public Result result;
		public String timestamp;

		/**
		 * Two classes share the simple name Result, so write ResultBalanceBean.Result or
		 * ResultDetailBean.Result to tell them apart.
		 */
		public class Result implements Serializable {
			private static final long serialVersionUID = -8589123474608501215L;
			public String accountCode;
			public String deleted;
			public String availableBalance;
			public String tokenSymbol;
			public String tokenName;
			public String tokenDecimals;
			public String tokenIconUrl;
			public String balance;
		}
	}

	public class ResultDetailBean implements Serializable {
		private static final long serialVersionUID = -8589123474608501215L;
		public String errorCode;
		public String errorMsg;
		public Result result;
		public String timestamp;

		public class Result implements Serializable {
			private static final long serialVersionUID = -8589123474608501215L;
			public String first;
			public String last;
			/**
			 * Null until assigned, so check it before iterating.
			 */
			public List<Content> content;

			public class Content implements Serializable {
				private static final long serialVersionUID = -8589123474608501215L;
				public String transaction_time;
				public String token_decimals;
				public String balance;
				public String transaction_body;
				public String token_symbol;
				public String amount;
				public String transaction_direction;
				public String business_reference_number;
				public String transaction_subject;
			}
		}
	};
}
