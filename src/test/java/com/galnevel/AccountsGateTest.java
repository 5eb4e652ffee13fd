package com.galnevel;

import android.widget.TextView;

import com.galnevel.card.CardDetailsFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.spendloyalty.SpendLoyaltyWithTabsFragment;
import com.galnevel.storelogin.StoreLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

import static org.junit.Assert.assertEquals;

/** A login-only section opens the login first and, after the login, the section the user asked for. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AccountsGateTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> sections() {
		return Arrays.asList(new Object[][] {
				{"Member Card", CardDetailsFragment.class.getName()},
				{"Rewards", SpendLoyaltyWithTabsFragment.class.getName()},
				{"Activities", "31"},
				{"Order Online", "18"}});
	}

	private final String section;
	/** The tag of the screen shown after the login: a reopened tab's feature id, or the class of the screen opened for it. */
	private final String screen;
	private final AppDriver app = new AppDriver();

	public AccountsGateTest(String section, String screen) {
		this.section = section;
		this.screen = screen;
	}

	@Test
	public void theSectionOpensAfterTheLogin() {
		app.startAgain();
		app.openSection(section);
		app.runUntil(() -> app.current() instanceof StoreLogin && app.dialog() != null, 10000);
		assertEquals("Please register or log in to use " + section,
				((TextView) app.dialog().findViewById(android.R.id.message)).getText().toString());

		app.logIn(AccountsTest.DEMO_EMAIL, AccountsTest.DEMO_PASSWORD);
		app.runUntil(() -> app.current() instanceof HolderActivity && app.section() != null
				&& !app.section().getClass().getSimpleName().equals("HomeFragment"), 10000);
		assertEquals(screen, app.section().getTag());
		assertEquals(section, app.texts(app.current().getWindow().getDecorView()).get(0));
	}
}
