/*
 * Process-wide singleton holding the current user and phone number in memory. getInstance creates
 * it lazily.
 */
package com.project.zalvabex.Util;

import com.project.zalvabex.javaBean.SpecialList;
import com.project.zalvabex.javaBean.UserBean;

import java.util.List;

/**
 * 用户的工具类
 * 
 */
public class UserUtil {
	private static UserUtil userUtil;
	
	/**
	 * Held in memory only; these values are not persisted, so they are empty again after the
	 * process restarts.
	 */
	private UserBean userBean;
	private String phoneString;

	private List<SpecialList> speciallist;

	private UserUtil() {
	}

	public static UserUtil getInstance() {
		if (userUtil == null) {
			userUtil = new UserUtil();
		}
		return userUtil;
	}

	public void setUser(UserBean userBean) {
		this.userBean = userBean;
	}

	public UserBean getUser() {
		return userBean;
	}

	public void setPhoneString(String phoneString) {
		this.phoneString = phoneString;
	}

	public String getPhoneString() {
		return phoneString;
	}

}
