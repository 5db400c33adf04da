package com.Miriren.quick;

public class LoadPendingAdapter {

	private String Item;
	private String Status;

	public String getItem() {
		return Item;
	}

	public void setItem(String item) {
		Item = item;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
