package com.Miriren.quick;

public class PendingAdapter {

	private String BookingNumber;
	private String Date;
	private String BookingDeliverdate;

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

	public String getBookingDeliverdate() {
		return BookingDeliverdate;
	}

	public void setBookingDeliverdate(String bookingDeliverdate) {
		BookingDeliverdate = bookingDeliverdate;
	}
}
