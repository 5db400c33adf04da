package com.Miriren.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckOrderTest {

	@Before
	public void startStubs() throws Exception {
		Stubs.start();
	}

	static CheckOrder openCheckOrder() throws Exception {
		QdcStatus_Menu menu = Stubs.signIn("4321");
		menu.findViewById(R.id.CheckOrder).performClick();
		CheckOrder orders = (CheckOrder) Stubs.next(menu);
		Stubs.idleUntil(() -> ((ListView) orders.findViewById(R.id.deliverdorders)).getAdapter() != null);
		return orders;
	}

	/** The texts of a list's rows, as its adapter shows them, one "a b c" a row. */
	static String rows(Activity screen, int list) {
		ListView view = (ListView) screen.findViewById(list);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			for (int j = 0; j < 3; j++) {
				all.append(((TextView) ((ViewGroup) row).getChildAt(j)).getText()).append(j < 2 ? " " : "\n");
			}
		}
		return all.toString();
	}

	static Activity openDetails(CheckOrder orders, int list, int position) throws Exception {
		ListView view = (ListView) orders.findViewById(list);
		shadowOf(view).performItemClick(position);
		Activity details = Stubs.next(orders);
		Stubs.idleUntil(() -> ((ListView) details.findViewById(R.id.LoadPendingOrderDetails)).getAdapter() != null);
		return details;
	}

	static void assertDetails(Activity screen, int items, String expected) {
		assertEquals(expected, Stubs.text(screen, R.id.SetCustomerName) + "|"
				+ Stubs.text(screen, R.id.SetCustomerOrderNumber) + "|"
				+ Stubs.text(screen, R.id.SetCustomerDate) + "|"
				+ Stubs.text(screen, R.id.SetTotalAmount) + "|"
				+ Stubs.text(screen, R.id.SetCustomerDueDate) + "\n" + rows(screen, items));
	}

	@Test
	public void listsShowPendingAndDeliveredOrders() throws Exception {
		CheckOrder orders = openCheckOrder();

		assertEquals("B501 10 Dec 2026 240.00\nB502 14 Dec 2026 95.50\n", rows(orders, R.id.pendinglist));
		assertEquals("B480 05 Dec 2026 120.00\n", rows(orders, R.id.deliverdorders));
		orders.findViewById(R.id.BackFromCheckOder).performClick();
		assertTrue(Stubs.next(orders) instanceof QdcStatus_Menu);
	}

	@Test
	public void tappingAnOrderShowsItsDetailsAndItems() throws Exception {
		CheckOrder orders = openCheckOrder();

		Activity pending = openDetails(orders, R.id.pendinglist, 0);
		assertDetails(pending, R.id.LoadPendingOrderDetails,
				"Jane Doe|B501|10 Dec 2026|240.00|19 Dec 2026\n1. Shirt Washing\n2. Trousers Ready\n");
		Activity delivered = openDetails(orders, R.id.deliverdorders, 0);
		assertDetails(delivered, R.id.LoadPendingOrderDetails,
				"Jane Doe|B480|01 Dec 2026|120.00|05 Dec 2026\n1. Blazer Delivered\n");
		delivered.findViewById(R.id.BackFromPendingOrder).performClick();
		assertTrue(Stubs.next(delivered) instanceof CheckOrder);
	}

	static QdcStatus_CurrentOrder find(String number) throws Exception {
		CheckOrder orders = openCheckOrder();
		orders.findViewById(R.id.More).performClick();
		QdcStatus_CurrentOrder current = (QdcStatus_CurrentOrder) Stubs.next(orders);
		((EditText) current.findViewById(R.id.getorder)).setText(number);
		current.findViewById(R.id.currentorder).performClick();
		return current;
	}

	@Test
	public void findingTheCustomersOrderShowsItsDetails() throws Exception {
		QdcStatus_CurrentOrder current = find("B502");
		Stubs.idleUntil(() -> ((ListView) current.findViewById(R.id.loadcurrentorder)).getAdapter() != null);

		assertEquals(View.INVISIBLE, current.findViewById(R.id.editFieldLayout).getVisibility());
		assertEquals(View.VISIBLE, current.findViewById(R.id.datascreen).getVisibility());
		assertDetails(current, R.id.loadcurrentorder, "Jane Doe|B502|14 Dec 2026|95.50|21 Dec 2026\n1. Saree Dry cleaning\n");
		current.findViewById(R.id.BackFromCurrentOrder).performClick();
		assertTrue(Stubs.next(current) instanceof CheckOrder);
	}

	@Test
	public void findingAnotherNumberShowsOopsAndKeepsTheFields() throws Exception {
		QdcStatus_CurrentOrder current = find("B503");

		assertEquals("Oops!", Stubs.title(Stubs.awaitAlert()));
		assertEquals(View.VISIBLE, current.findViewById(R.id.editFieldLayout).getVisibility());
		assertEquals(View.INVISIBLE, current.findViewById(R.id.datascreen).getVisibility());
	}

	@Test
	public void findingWithAnEmptyFieldShowsOops() throws Exception {
		find("");
		assertEquals("OOPs!!", Stubs.title(Stubs.awaitAlert()));
	}

	@Test
	public void withTheServiceDownTheOrderScreensShowOops() throws Exception {
		CheckOrder orders = openCheckOrder();
		Stubs.stop();

		shadowOf((ListView) orders.findViewById(R.id.pendinglist)).performItemClick(0);
		Stubs.next(orders);
		assertEquals("Oops!", Stubs.title(Stubs.awaitAlert()));
		Stubs.awaitAlert().dismiss();
		orders.findViewById(R.id.More).performClick();
		QdcStatus_CurrentOrder current = (QdcStatus_CurrentOrder) Stubs.next(orders);
		((EditText) current.findViewById(R.id.getorder)).setText("B502");
		current.findViewById(R.id.currentorder).performClick();
		assertEquals("Oops!", Stubs.title(Stubs.awaitAlert()));
		Stubs.awaitAlert().dismiss();
		orders.findViewById(R.id.BackFromCheckOder).performClick();
		Activity menu = Stubs.next(orders);
		menu.findViewById(R.id.CheckOrder).performClick();
		Stubs.next(menu);
		assertEquals("Oops!", Stubs.title(Stubs.awaitAlert()));
	}

	@Test
	public void onNewerAndroidARestoredFindScreenStillLooksUp() throws Exception {
		Stubs.onNewerAndroid();
		QdcStatus_CurrentOrder current = Robolectric.setupActivity(QdcStatus_CurrentOrder.class);
		((EditText) current.findViewById(R.id.getorder)).setText("B502");
		current.findViewById(R.id.currentorder).performClick();
		assertEquals("Oops!", Stubs.title(Stubs.awaitAlert()));
	}

	@Test
	public void findingWithNoNetworkShowsNoInternet() throws Exception {
		CheckOrder orders = openCheckOrder();
		orders.findViewById(R.id.More).performClick();
		Stubs.noNetwork();
		QdcStatus_CurrentOrder current = (QdcStatus_CurrentOrder) Stubs.next(orders);
		current.findViewById(R.id.currentorder).performClick();
		assertEquals("No Internet", Stubs.title(Stubs.awaitAlert()));
	}
}
