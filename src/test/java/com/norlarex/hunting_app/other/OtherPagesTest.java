/*
 * Opens the About, Instructions and terms tabs from the main activity's bottom navigation and
 * checks what their web views load. About is checked online, including how its web view client
 * handles a link on its own site and one on another site, and again with no active network.
 * Instructions is opened after the default locale is changed to Czech, so that locale is saved and
 * restored after each test. A last test checks the default and the equality of the terms'
 * navigation arguments.
 */
package com.norlarex.hunting_app.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norlarex.hunting_app.AppTest;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.ui.conditions.ConditionsFragment;
import com.norlarex.hunting_app.ui.conditions.ConditionsFragmentArgs;
import com.norlarex.hunting_app.ui.main.MainActivity;
import com.norlarex.hunting_app.ui.main.others.OtherFragment;

import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** J34, J35: About, Instructions (with their own links) and the terms opened from the bottom navigation. */
public class OtherPagesTest extends AppTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Selects the tab and waits until the nav controller's current destination id equals the menu
     * item id. It then returns the view of the fragment the nav host shows, so each tab's item id
     * must match its destination id.
     */
    private static View openTab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        waitUntil(() -> Navigation.findNavController(main, R.id.nav_host_container).getCurrentDestination().getId() == item);
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    @Test
    public void aboutAndInstructionsLoadThePageOfTheLanguage() {
        // The active network is given the internet capability before the activity is built.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView about = openTab(main, R.id.about).findViewById(R.id.webView);
        assertEquals(OtherFragment.ABOUT_URL_EN, shadowOf(about).getLastLoadedUrl());
        // a tapped link of the page's own site opens in the page, another site's is cancelled
        assertFalse(shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, tap(Uri.parse(OtherFragment.ABOUT_URL_EN).buildUpon().path("/other").toString())));
        assertTrue(shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, tap("https://elsewhere.example/")));
        // The locale changes before the Instructions tab opens, so the Czech URL is chosen when
        // that page loads.
        Locale.setDefault(new Locale("cs"));
        WebView instructions = openTab(main, R.id.instructions).findViewById(R.id.webView);
        assertEquals(OtherFragment.INSTRUCTIONS_URL_CZ, shadowOf(instructions).getLastLoadedUrl());
    }

    private static WebResourceRequest tap(String url) {
        // The proxy answers every method with the parsed Uri, so only getUrl() gives a usable
        // value. A method with another return type, such as isForMainFrame(), would throw a
        // ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void aboutOfflineShowsTheOfflineText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default network is made inactive after the activity is built but before the About
        // tab opens.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        View about = openTab(main, R.id.about);
        assertEquals(View.GONE, about.findViewById(R.id.webView).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.offlineText).getVisibility());
    }

    @Test
    public void termsReadWithoutTheAcceptButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View terms = openTab(main, R.id.conditions);
        assertEquals("file:///android_asset/conditions_en.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, terms.findViewById(R.id.layout_conditions_button).getVisibility());
        assertEquals(View.GONE, terms.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void termsArgsWithoutTheirTypeTakeTheDefault() {
        // An empty bundle has no screenType, so the arguments fall back to TYPE_WITHOUT. Two such
        // objects are equal and have equal hash codes, and toString shows screenType=1.
        ConditionsFragmentArgs args = ConditionsFragmentArgs.fromBundle(new Bundle());
        assertEquals(ConditionsFragment.TYPE_WITHOUT, args.getScreenType());
        assertEquals(args, ConditionsFragmentArgs.fromBundle(new Bundle()));
        assertEquals(args.hashCode(), ConditionsFragmentArgs.fromBundle(new Bundle()).hashCode());
        assertTrue(args.toString().contains("screenType=1"));
    }
}
