/*
 * Checks how the game screen's banner container switches between a Google AdView and an Amazon
 * AdLayout. A fresh container shows the Amazon view first, and the started game shows the Google
 * one. A loaded Amazon ad takes over, and the Google banner returns after a minute. Leaving the
 * screen stops the refresh timer.
 */
package com.application.wordperil.shared;

import static com.application.wordperil.shared.Play.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.application.wordperil.AdViewContainer;
import com.application.wordperil.R;
import com.google.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
	private static boolean shows(AdViewContainer banner, Class<?> view) {
		return banner.getChildCount() == 1 && view.isInstance(banner.getChildAt(0));
	}

	@Test
	public void theGoogleBannerStandsInWhileAmazonFailsAndAmazonIsAskedEveryMinute() throws Exception {
		AdViewContainer banner = (AdViewContainer) startGame().findViewById(R.id.admobView);
		assertTrue(shows(banner, AdView.class));
		AdViewContainer loading = new AdViewContainer(current.get());
		loading.loadAds(current.get(), ScreenSize.SW_320);
		assertTrue(shows(loading, AdLayout.class));

		banner.onAdLoaded(null, new AdProperties());
		assertTrue(shows(banner, AdLayout.class));
		banner.onAdLoaded(null, new AdProperties());
		assertTrue(shows(banner, AdLayout.class));
		idle(60 * 1000);
		assertTrue(shows(banner, AdView.class));

		banner.onAdLoaded(null, new AdProperties());
		leave();
		Field timer = AdViewContainer.class.getDeclaredField("refreshTimer");
		timer.setAccessible(true);
		// refreshTimer is private, so it is read by reflection. Once leaving has stopped it, the
		// minute of idling below leaves the Amazon ad in place.
		assertFalse(((DelayedAction) timer.get(banner)).isRunning());
		idle(60 * 1000);
		assertTrue(shows(banner, AdLayout.class));
	}
}
