/*
 * Wraps a response: a result string, a timestamp and a nested record of token account fields such
 * as code, balances, symbol, name, decimals and icon URL.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {
	private static final long serialVersionUID = 5557590223532891584L;
	public ResultBeans response;
	public String result;
	public String timestamp;

	/**
	 * Non-static inner class, so each instance references an enclosing ResultBean.
	 */
	public class ResultBeans implements Serializable {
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
