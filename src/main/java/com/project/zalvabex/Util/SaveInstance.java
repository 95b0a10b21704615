/*
 * Keeps the current UserBean in a Java-serialized object cached on disk. getInstance reads the
 * file once, creating and saving a fresh instance if nothing can be restored, and then serves the
 * copy in memory. setUser and reset write the whole object back immediately, so the file always
 * matches the last change.
 */
package com.project.zalvabex.Util;

import com.project.zalvabex.javaBean.UserBean;
import com.zalvabex.common.utils.BaseApp;
import com.zalvabex.common.utils.utils.StreamUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * 记录
 */
public class SaveInstance implements Serializable,Cloneable {

	public static final String TAG = "SaveInstance0504";
	
	private static SaveInstance instance;
	private static final long serialVersionUID = 1L;
	private UserBean mUserBean;

	public static SaveInstance getInstance() {
		// 这里做了单例缓存，当从文件中读取过一次后，下次直接从内存中读取
		if (instance == null) {
			// The file path is the cache directory's absolute path with TAG appended directly.
			instance = (SaveInstance) StreamUtil.restoreObject(getCacheFile() + TAG);
			if (instance == null) {
				instance = new SaveInstance();
				StreamUtil.saveObject(getCacheFile() + TAG, instance);
			}
		}

		return instance;
	}
	public UserBean getUser() {
		return mUserBean;
	}
	public void setUser(UserBean user) {
		this.mUserBean = user;
		save();
	}
	public void save() {
		StreamUtil.saveObject(getCacheFile() + TAG, this);
	}
	
	
	public void reset() {
		mUserBean = null;
		save();
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	// 反序列化后用克隆出的对象作为单例
	public SaveInstance readResolve() throws ObjectStreamException, CloneNotSupportedException {
		// During deserialization, the static singleton is replaced by a clone of the object just
		// read, so later getInstance calls return that state.
		instance =(SaveInstance) this.clone();
		return instance;
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();// 将流看做是当前对象进行反序列化
	}

	public static String getCacheFile() {
		return BaseApp.getInstance().getCacheDir().getAbsolutePath();
	}

}
