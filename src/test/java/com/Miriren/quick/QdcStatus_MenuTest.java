package com.Miriren.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QdcStatus_MenuTest {

	@Before
	public void startStubs() throws Exception {
		Stubs.start();
	}

	@Test
	public void eachButtonOpensItsScreen() throws Exception {
		QdcStatus_Menu menu = Stubs.signIn("4321");
		int[] buttons = { R.id.SPick, R.id.CheckOrder, R.id.Storeinfo, R.id.Myinfo };
		Class<?>[] screens = { Pickschedule.class, CheckOrder.class, QdcStatus_ConnectedStore.class, QdcStatus_MyInfo.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void withNoNetworkEachButtonShowsNoInternet() throws Exception {
		Stubs.noNetwork();
		QdcStatus_Menu menu = Robolectric.setupActivity(QdcStatus_Menu.class);
		for (int button : new int[] { R.id.SPick, R.id.CheckOrder, R.id.Storeinfo, R.id.Myinfo }) {
			menu.findViewById(button).performClick();
			assertEquals("No Internet", Stubs.title(Stubs.awaitAlert()));
			Stubs.awaitAlert().dismiss();
			assertEquals(null, shadowOf(menu).getNextStartedActivity());
		}
	}

	@Test
	public void myInfoShowsSignedInCustomerAndGoesBack() throws Exception {
		QdcStatus_Menu menu = Stubs.signIn("8765");
		menu.findViewById(R.id.Myinfo).performClick();
		Activity info = Stubs.next(menu);

		assertEquals("Raj Patel", Stubs.text(info, R.id.SetMyName));
		assertEquals("9 Oak Avenue, Springfield", Stubs.text(info, R.id.SetmyAddress));
		assertEquals("555-0177", Stubs.text(info, R.id.SetMyMobile));
		assertEquals("raj@mail.example", Stubs.text(info, R.id.SetMyEmail));
		assertEquals("M-2002", Stubs.text(info, R.id.SetMyMembershipId));
		info.findViewById(R.id.BackFromMyInfo).performClick();
		assertTrue(Stubs.next(info) instanceof QdcStatus_Menu);
		assertTrue(info.isFinishing());
	}

	@Test
	public void connectedStoreShowsStoreAndGoesBack() throws Exception {
		QdcStatus_Menu menu = Stubs.signIn("4321");
		menu.findViewById(R.id.Storeinfo).performClick();
		Activity store = Stubs.next(menu);

		assertEquals("Fresh Fold Dry Cleaners", Stubs.text(store, R.id.SetMyName));
		assertEquals("12 Market Street, Springfield", Stubs.text(store, R.id.SetMyAddress));
		assertEquals("555-0100", Stubs.text(store, R.id.SetMyMobile));
		store.findViewById(R.id.ClickToNext).performClick();
		assertTrue(Stubs.next(store) instanceof QdcStatus_Menu);
		assertTrue(store.isFinishing());
	}
}
