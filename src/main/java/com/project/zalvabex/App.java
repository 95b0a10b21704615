/*
 * Application subclass that runs app-wide setup once at startup and then acts as a static holder
 * for the signed-in user's profile. onCreate initialises the cache, foreground observer and
 * database, sets Glide's tag key, publishes the instance through getApp(), starts PlayService and
 * registers with the IWXAPI. The profile getters use each in-memory field as a cache in front of
 * PreferenceUtils, while the setters and clear() change only that memory copy.
 */
package com.project.zalvabex;

import android.content.Intent;
import android.text.TextUtils;

import com.bumptech.glide.request.target.ViewTarget;
import com.project.zalvabex.Util.PreferenceUtils;
import com.project.zalvabex.application.AppCache;
import com.project.zalvabex.application.ForegroundObserver;
import com.project.zalvabex.service.PlayService;
import com.project.zalvabex.storage.db.DBManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvabex.common.utils.BaseApp;

public class App extends BaseApp {
	/**
	 * Null until onCreate reaches its assignment, so getApp() returns null before that point.
	 */
	private static App app;
	private String userName;
	private String profilePicture;
	private String email;
	private String gender;
	private String birthDate;
	private String education;
	private String profileDesc;
	private String career;
	private String token;
	private boolean isAnchor ;

	private boolean isPassWord ;
	/**微信相关**/
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

	public static final String WX_APP_SHOP_ID = "YOUR_WX_SHOP_ID";
	private IWXAPI mWxApi;

	public static App getApp() {
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppCache.get().init(this);
		ForegroundObserver.init(this);

		DBManager.get().init(this);
		// Glide then stores its request under this id instead of the view's plain tag, so setTag
		// calls elsewhere don't clash with it; it has to run before any Glide load into a view.
		ViewTarget.setTagId(R.id.glide_tag);
		app = this;
		Intent intent =new Intent(this, PlayService.class);
		getApplicationContext().startService(intent);
		regToWx();
		startService(intent);
	}


	private void regToWx() {
		//通过WXAPIFactory工厂获取IWXApI的示例
		mWxApi = WXAPIFactory.createWXAPI(getInstance().getApplicationContext(), WX_APP_ID, true);
		//将应用的appId注册到微信
		mWxApi.registerApp(WX_APP_ID);
	}

	public String getToken() {
		// TextUtils.isEmpty is true for both null and "", so an unset or cleared token is read
		// from preferences on every call until a non-empty value is cached. Every profile getter
		// below follows the same rule.
		if(TextUtils.isEmpty(token)){
			token = PreferenceUtils.getInstance().getToken();

		}
		return token;
	}

	/**
	 * Updates memory only; nothing in this class writes preferences, so no setter here persists
	 * its value.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		if(TextUtils.isEmpty(userName)){
			userName = PreferenceUtils.getInstance().getUserName();

		}
		return userName;
	}
	public void setUserName(String name) {
		this.userName = name;
	}
	public String getPic() {
		if(TextUtils.isEmpty(profilePicture)){
			profilePicture = PreferenceUtils.getInstance().getPic();

		}
		return profilePicture;
	}
	public void setPic(String pic) {
		this.profilePicture = pic;
	}
	public String getEmail() {
		if(TextUtils.isEmpty(email)){
			email = PreferenceUtils.getInstance().getEmail();

		}
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		if(TextUtils.isEmpty(gender)){
			gender = PreferenceUtils.getInstance().getGender();

		}
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getBirthDate() {
		if(TextUtils.isEmpty(birthDate)){
			birthDate = PreferenceUtils.getInstance().getBirthdate();
		}
		return birthDate;
	}
	public void setBirthDate(String BirthDate) {
		this.birthDate = BirthDate;
	}
	public String getEducation() {
		if(TextUtils.isEmpty(education)){
			education = PreferenceUtils.getInstance().getEducation();

		}
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getProfiledesc() {
		if(TextUtils.isEmpty(profileDesc)){
			profileDesc = PreferenceUtils.getInstance().getProfiledesc();

		}
		return profileDesc;
	}
	public void setProfileDesc(String Desc) {
		this.profileDesc = Desc;
	}
	public String getCareer() {
		if(TextUtils.isEmpty(career)){
			career = PreferenceUtils.getInstance().getCareer();

		}
		return career;
	}
	public void setCareer(String Career) {
		this.career = Career;
	}
	public boolean isAnchor() {
		// Always re-reads preferences and overwrites the field, so a value set through setIsAnchor
		// lasts only until the next isAnchor() call; isPassWord() works the same way.
		isAnchor = PreferenceUtils.getInstance().isAnchor();
		return isAnchor;
	}
	public void setIsAnchor(boolean ISAnchor) {
		this.isAnchor = ISAnchor;
	}

	public boolean isPassWord() {
		isPassWord = PreferenceUtils.getInstance().isPassword();

		return isPassWord;
	}
	public void setisPassWord(boolean PassWord) {
		this.isPassWord = PassWord;
	}


	/**
	 * Resets the memory cache to empty values. Because the getters treat "" as unset, the next get
	 * reloads from PreferenceUtils, which this method leaves untouched.
	 */
	public void clear() {
		userName="";
		profilePicture ="";
		email="";
		gender="";
		birthDate="";
		education="";
		profileDesc="";
		career="";
		isAnchor =false;
		isPassWord =false;
		token="";
	}
}
