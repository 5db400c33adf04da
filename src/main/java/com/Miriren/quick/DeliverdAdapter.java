package com.Miriren.quick;

public class DeliverdAdapter {

	private String BookingNumber;
	private String Date;
	private String BookingStatus;

	public String getBookingNumber() {
		return BookingNumber;
	}

	public void setBookingNumber(String bookingNumber) {
		BookingNumber = bookingNumber;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getBookingStatus() {
		return BookingStatus;
	}

	public void setBookingStatus(String bookingStatus) {
		BookingStatus = bookingStatus;
	}
}
