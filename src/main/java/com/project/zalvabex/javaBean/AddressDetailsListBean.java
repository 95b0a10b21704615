/*
 * Describes one address entry with eight string fields, set together in constructor order or one
 * by one. It implements Serializable so an entry can be written as a Java object stream, and
 * because every field is a String the whole object stays serializable.
 */
package com.project.zalvabex.javaBean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the default is computed from the class shape, so adding or
 * renaming a field breaks reading entries serialized with the old shape.
 */
public class AddressDetailsListBean implements Serializable {
	private String id;
	private String personid;
	private String receivename;
	private String mobilePhone;
	private String cityarea;
	private String postcode;
	private String peraddress;
	/**
	 * Kept as text rather than a boolean, so callers compare strings to decide whether this entry
	 * is the default.
	 */
	private String isdefault;
	public AddressDetailsListBean(){}
	public AddressDetailsListBean(String id,String personid,String receivename,String mobilePhone,String cityarea,String postcode,String peraddress,String isdefault){
		this.id = id;
		this.personid = personid;
		this.receivename = receivename;
		this.mobilePhone = mobilePhone;
		this.cityarea = cityarea;
		this.postcode = postcode;
		this.peraddress = peraddress;
		this.isdefault = isdefault;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPersonid() {
		return personid;
	}
	public void setPersonid(String personid) {
		this.personid = personid;
	}
	public String getReceivename() {
		return receivename;
	}
	public void setReceivename(String receivename) {
		this.receivename = receivename;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getCityarea() {
		return cityarea;
	}
	public void setCityarea(String cityarea) {
		this.cityarea = cityarea;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getPeraddress() {
		return peraddress;
	}
	public void setPeraddress(String peraddress) {
		this.peraddress = peraddress;
	}
	
}
