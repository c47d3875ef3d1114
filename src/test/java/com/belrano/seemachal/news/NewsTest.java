/*
 * Robolectric tests of the news lists and the article screen. They are driven through Screens,
 * which the tests use to give a blog its posts, count requests, take the network away and drag
 * lists. Helpers build MainActivity, wait for the first tab's list to reach a row count, open
 * every list at once and read the no-connection dialog. The first group follows what a reader
 * sees. The second pins the paging rules: no next-page token ends paging, a failed page changes
 * nothing, one drag asks only once, and an empty page or a missing network each get their own
 * view.
 */
package com.belrano.seemachal.news;

import static com.belrano.seemachal.news.Screens.BREAKING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrano.seemachal.news.activity.DetailActivity;
import com.belrano.seemachal.news.activity.MainActivity;
import com.belrano.seemachal.news.fragment.BiharNewsFragment;
import com.belrano.seemachal.news.model.StatesCities;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * The first Bihar city, used wherever a single city tab is needed.
     */
    private static final StatesCities.City ARARIA = new StatesCities().getStates().get(1).getCities().get(0);

    @Before
    public void serve() throws Exception {
        Screens.serve();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        return main;
    }

    /** The list of the tab that the pager shows first. */
    private static RecyclerView firstTab(MainActivity main, int rows) throws Exception {
        RecyclerView list = Screens.list(main.findViewById(R.id.am_viewPager));
        // The same count is asserted after the wait, so a wait that ends without reaching it still
        // fails the test.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    /** With a city of BIHAR chosen and Videsh news opened: breaking news, the city's tab and Videsh news. */
    private static List<View> everyList() {
        // Hawk is built here because this class's setup does not build it. Index 1 with one city
        // gives the breaking tab at 0 and the city tab at 1. The menu then adds Videsh news in
        // am_container, so the lists come back in that order.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.put("SELECTED_STATE_INDEX", 1);
        Hawk.put("SELECTED_CITIES", new ArrayList<>(Collections.singletonList(ARARIA)));
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_videsh_news);
        Screens.idle();
        ViewPager pager = main.findViewById(R.id.am_viewPager);
        List<View> lists = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            lists.add(((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView());
        }
        lists.add(main.getSupportFragmentManager().findFragmentById(R.id.am_container).getView());
        return lists;
    }

    private static String noInternetDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; otherwise the result is null, which the
        // tests compare with the expected message.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void breakingNewsListsAPageAndTheNextOneOnADragToTheEnd() throws Exception {
        // Twelve posts are served: the first page shows ten, and a drag to the end adds the other
        // two after them.
        Screens.posts(BREAKING, "Breaking", 12);
        RecyclerView list = firstTab(main(), 10);
        // The row shows only the date part of the published value, while the article screen below
        // shows it in full.
        assertEquals("2026-11-01", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("Breaking 1", Screens.titles(list).get(0));

        Screens.dragToEnd(list);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(Arrays.asList("Breaking 10", "Breaking 11", "Breaking 12"), Screens.titles(list).subList(9, 12));
    }

    @Test
    public void aCitysTabListsThatCitysBlog() throws Exception {
        StatesCities.City city = new StatesCities().getStates().get(0).getCities().get(0);
        Screens.posts(Screens.blog(city.getAPIUrl()), "Paragnas", 3);
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.put("SELECTED_STATE_INDEX", 0);
        Hawk.put("SELECTED_CITIES", new ArrayList<>(Collections.singletonList(city)));
        // With state 0 there is no breaking tab, so the city's list is the first tab.
        assertEquals(Arrays.asList("Paragnas 1", "Paragnas 2", "Paragnas 3"), Screens.titles(firstTab(main(), 3)));
    }

    @Test
    public void withoutAFeedUrlTheListSaysSoAndAsksNothing() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int before = Screens.requests();
        // Without arguments the fragment has no feed URL, so it must toast and make no request.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BiharNewsFragment()).commitNow();
        Screens.settle();
        assertEquals("Invalid State. Please choose another state.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Screens.requests());
    }

    @Test
    public void videshNewsOpensFromTheMenuOverTheTabsAndBackLeavesIt() throws Exception {
        Screens.posts(Screens.VIDESH, "Videsh", 4);
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_videsh_news);
        Screens.idle();
        Fragment videsh = main.getSupportFragmentManager().findFragmentById(R.id.am_container);
        RecyclerView list = Screens.list(videsh.getView());
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Videsh 1", "Videsh 2", "Videsh 3", "Videsh 4"), Screens.titles(list));

        // Back must pop the Videsh fragment and leave am_container empty.
        main.onBackPressed();
        Screens.idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.am_container));
    }

    @Test
    public void aTappedRowOpensItsArticleWhichSharesItsUrl() throws Exception {
        Screens.posts(BREAKING, "Breaking", 3);
        MainActivity main = main();
        // Row 1 is tapped, so the article must be the second post.
        firstTab(main, 3).findViewHolderForAdapterPosition(1).itemView.performClick();
        DetailActivity detail = Screens.next(main, DetailActivity.class);

        assertEquals("Breaking 2", ((TextView) detail.findViewById(R.id.fd_tvNewsTitle)).getText().toString());
        assertEquals("2026-11-02T10:00:00+05:30", detail.tvDate.getText().toString());
        // The WebView data is Base64 and is decoded here. It must equal the post's content
        // unchanged, the percent sign and the # link included.
        String page = new String(Base64.decode(shadowOf((WebView) detail.findViewById(R.id.wvContanin)).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertEquals("<p>Body 2, 100% <a href='#top'>up</a><img src='" + Screens.picture() + "'></p>", page);
        ImageView picture = detail.findViewById(R.id.slider_home_frag);
        // The slider image comes from the content's img, and the list below it holds all three
        // posts of the page.
        Screens.waitFor(() -> picture.getDrawable() != null && Screens.pixel(picture) == Color.RED);
        assertEquals(Color.RED, Screens.pixel(picture));
        assertEquals(3, Screens.list(detail.getWindow().getDecorView()).getAdapter().getItemCount());

        // Both share buttons must send the post's URL as ACTION_SEND text. Offline, the share
        // shows the dialog instead and starts nothing.
        for (int share : new int[] {R.id.iv_share, R.id.iv_shareToolbar}) {
            detail.findViewById(share).performClick();
            Intent sent = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("https://news.test/Breaking-2", sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        Screens.offline();
        detail.findViewById(R.id.iv_share).performClick();
        assertEquals(detail.getString(R.string.no_internet_connection), noInternetDialog());
        assertNull(shadowOf(detail).getNextStartedActivity());

        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        // A DetailActivity started with no extras still builds, and Back finishes it.
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    // The rules that the lists rest on.

    @Test
    public void pagingStopsOnceAPageHasNoNextPageToken() throws Exception {
        Screens.posts(BREAKING, "Breaking", 12);
        RecyclerView list = firstTab(main(), 10);
        // This drag loads the last page. The next one must make no request and add no rows.
        Screens.dragToEnd(list);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);
        int asked = Screens.requests();
        Screens.dragToEnd(list);
        Screens.settle();
        assertEquals(asked, Screens.requests());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageLeavesTheListAndTheTokenAsTheyWere() throws Exception {
        Screens.posts(BREAKING, "Breaking", 12);
        RecyclerView list = firstTab(main(), 10);
        // With the posts removed, the next page fails and the list keeps its ten rows. Once the
        // posts are back, the next drag must resume at the eleventh post, which shows the token
        // was kept.
        Screens.remove(BREAKING);
        int asked = Screens.requests();
        Screens.dragToEnd(list);
        Screens.waitFor(() -> Screens.requests() > asked);
        Screens.settle();
        assertEquals(10, list.getAdapter().getItemCount());

        Screens.posts(BREAKING, "Breaking", 12);
        Screens.dragToEnd(list);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Breaking 11", Screens.titles(list).get(10));
    }

    @Test
    public void anErrorAnswerHidesTheSpinnerOfEveryList() throws Exception {
        // No posts are given for any blog, so each of the three lists gets an error answer.
        // Exactly three requests are expected, one per list, and every spinner must be hidden.
        int asked = Screens.requests();
        List<View> lists = everyList();
        Screens.waitFor(() -> Screens.requests() == asked + 3);
        Screens.settle();
        assertEquals(asked + 3, Screens.requests());
        for (View list : lists) {
            assertEquals(View.GONE, list.findViewById(R.id.spin_kit).getVisibility());
        }
    }

    @Test
    public void aDragWhileAPageIsOnItsWayAsksForItOnce() throws Exception {
        // Each blog gets twelve posts, which is two pages. In every list, dragging down and up
        // while the second page loads must make only one request and end with twelve rows.
        for (String blog : new String[] {BREAKING, Screens.blog(ARARIA.getAPIUrl()), Screens.VIDESH}) {
            Screens.posts(blog, "News", 12);
        }
        for (View root : everyList()) {
            RecyclerView list = Screens.list(root);
            Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
            int asked = Screens.requests();
            Screens.dragToEnd(list);
            Screens.drag(list, 4000);
            Screens.drag(list, -4000);
            Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);
            Screens.settle();
            assertEquals(asked + 1, Screens.requests());
            assertEquals(12, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void anEmptyPageShowsNoRecordFound() throws Exception {
        // An empty array written for the breaking blog must show the no-record view.
        Screens.write(BREAKING, "[]");
        MainActivity main = main();
        View none = main.findViewById(R.id.tvNoRecordFound);
        Screens.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void withoutNetworkTheListShowsTheDialogAndAsksNothing() throws Exception {
        // Offline, building the screen must show the no-connection dialog and make no request.
        Screens.offline();
        int before = Screens.requests();
        MainActivity main = main();
        Screens.settle();
        assertEquals(main.getString(R.string.no_internet_connection), noInternetDialog());
        assertEquals(before, Screens.requests());
    }

    @Test
    public void aRowWithoutPictureShowsNoImageAndAPostWithoutDateHidesTheDate() throws Exception {
        // The first post has a published value but no img. The second has an img but no published
        // value. Neither has a url.
        Screens.write(BREAKING, "[{\"title\":\"Plain\",\"content\":\"<p>No picture</p>\",\"published\":\"2026-11-03T08:00:00Z\"},"
                + "{\"title\":\"Undated\",\"content\":\"<img src='" + Screens.picture() + "'>\"}]");
        RecyclerView list = firstTab(main(), 2);
        View plain = list.findViewHolderForAdapterPosition(0).itemView;
        View undated = list.findViewHolderForAdapterPosition(1).itemView;
        ImageView plainPicture = plain.findViewById(R.id.ivPic_design_extra_things_list);
        ImageView undatedPicture = undated.findViewById(R.id.ivPic_design_extra_things_list);
        // A row without a picture must show the #9E9E9E placeholder, and a row with an img must
        // show that picture.
        Screens.waitFor(() -> Screens.pixel(plainPicture) == Color.rgb(0x9E, 0x9E, 0x9E) && Screens.pixel(undatedPicture) == Color.RED);
        assertEquals(Color.rgb(0x9E, 0x9E, 0x9E), Screens.pixel(plainPicture));
        assertEquals(Color.RED, Screens.pixel(undatedPicture));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.tv_date).getVisibility());
        // A post without a published value must hide its date view.
        assertEquals(View.GONE, undated.findViewById(R.id.tv_date).getVisibility());
    }
}
