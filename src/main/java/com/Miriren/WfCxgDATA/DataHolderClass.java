/*
 * Keeps one process-wide object that carries order, customer, pickup and store values as plain
 * strings between screens. One screen can set a value and a later screen can read it without
 * passing it in an Intent. Every field starts as an empty string, and each setter simply replaces
 * it without checking the value. In CheckOrder, tapping a list row stores its booking number here
 * just before the next screen is started.
 */
package com.Miriren.WfCxgDATA;

public class DataHolderClass {
	/**
	 * Created by the first getInstance call and kept for the life of the process; nothing here
	 * resets it, so a value stays until a setter overwrites it.
	 */
	private static DataHolderClass dataObject = null;

	private String ordernumber = "";
	private String _cBookingDate = "";
	private String _cEmail = "";
	private String _cMobile = "";
	private String _PickTime = "";
	private String _PickQty = "";
	private String _PickDate = "";
	private String _ShopName = "";
	private String _ShopPhone = "";
	private String _StoreCode = "";
	private String _StoreId = "";
	private String _StoreNumber = "";

	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private DataHolderClass() {

	}

	/**
	 * The first call creates the object; every later call returns that same one.
	 */
	public static DataHolderClass getInstance() {
		if (dataObject == null)
			dataObject = new DataHolderClass();

		return dataObject;
	}

	/**
	 * Holds the booking number copied from a tapped row in CheckOrder; it is empty until a row has
	 * been tapped.
	 */
	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public String get_cBookingDate() {
		return _cBookingDate;
	}

	public void set_cBookingDate(String _cBookingDate) {
		this._cBookingDate = _cBookingDate;
	}

	public String get_cEmail() {
		return _cEmail;
	}

	public void set_cEmail(String _cEmail) {
		this._cEmail = _cEmail;
	}

	public String get_cMobile() {
		return _cMobile;
	}

	public void set_cMobile(String _cMobile) {
		this._cMobile = _cMobile;
	}

	public String get_PickTime() {
		return _PickTime;
	}

	public void set_PickTime(String _PickTime) {
		this._PickTime = _PickTime;
	}
	public String get_PickQty() {
		return _PickQty;
	}

	public void set_PickQty(String _PickQty) {
		this._PickQty = _PickQty;
	}
	public String get_PickDate() {
		return _PickDate;
	}

	public void set_PickDate(String _PickDate) {
		this._PickDate = _PickDate;
	}
	public String get_ShopName() {
		return _ShopName;
	}

	public void set_ShopName(String _ShopName) {
		this._ShopName = _ShopName;
	}
	public String get_ShopPhone() {
		return _ShopPhone;
	}

	public void set_ShopPhone(String _ShopPhone) {
		this._ShopPhone = _ShopPhone;
	}
	public String get_StoreCode() {
		return _StoreCode;
	}

	public void set_StoreCode(String _StoreCode) {
		this._StoreCode = _StoreCode;
	}
	public String get_StoreId() {
		return _StoreId;
	}

	public void set_StoreId(String _StoreId) {
		this._StoreId = _StoreId;
	}
	public String get_StoreNumber() {
		return _StoreNumber;
	}

	public void set_StoreNumber(String _StoreNumber) {
		this._StoreNumber = _StoreNumber;
	}
}
