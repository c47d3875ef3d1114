/*
 * Robolectric tests of choosing a state and its cities, of the tabs that follow from the choice,
 * of sign-up and of the token-refresh service. Before each test Screens.serve() runs and Hawk is
 * built, so the tests and the screens read and write the same Hawk storage. The helpers build the
 * cities screen for a state, reach one row of a RecyclerView and read back the saved city names.
 * The later tests pin the rules the screens rest on: state and city order, row colours, which tabs
 * a state index gives, and what an empty selection does.
 */
package com.belrano.seemachal.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrano.seemachal.news.Adapters.TabsPagerAdapter;
import com.belrano.seemachal.news.activity.ChooseCitiesActivity;
import com.belrano.seemachal.news.activity.ChooseStateActivity;
import com.belrano.seemachal.news.activity.MainActivity;
import com.belrano.seemachal.news.activity.Pref;
import com.belrano.seemachal.news.activity.RegistrationActivity;
import com.belrano.seemachal.news.constants.AppConstants;
import com.belrano.seemachal.news.fragment.BreakingNewsFragment;
import com.belrano.seemachal.news.fragment.CustomNewsFragment;
import com.belrano.seemachal.news.model.StatesCities;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoiceTest {

    /**
     * Index of BIHAR in the StatesCities list; the state screen's second row reads BIHAR.
     */
    private static final int BIHAR = 1;

    @Before
    public void serve() throws Exception {
        Screens.serve();
        Hawk.init(RuntimeEnvironment.getApplication()).build();
    }

    private static ChooseCitiesActivity cities(int state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCitiesActivity.class).putExtra("INT_POSITION", state);
        // The state index goes in as INT_POSITION, the key the state row's click puts in its
        // intent. setup() runs the activity through its start, so the grid exists before
        // Screens.idle() is called.
        ChooseCitiesActivity activity = Robolectric.buildActivity(ChooseCitiesActivity.class, intent).setup().get();
        Screens.idle();
        return activity;
    }

    private static View row(Activity activity, int list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so only rows
        // on screen can be reached this way.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> saved() {
        List<String> names = new ArrayList<>();
        // Names come back in the order Hawk holds them; with nothing saved the result is an empty
        // list.
        for (StatesCities.City city : Hawk.get("SELECTED_CITIES", new ArrayList<StatesCities.City>())) {
            names.add(city.getCityName());
        }
        return names;
    }

    @Test
    public void theMenuListsTheStatesInTheirColoursAndAStateLeadsToItsCities() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_choose_state);
        ChooseStateActivity states = Screens.next(main, ChooseStateActivity.class);
        for (int i = 0; i < 2; i++) {
            TextView name = row(states, R.id.rvChooseStates_State, i).findViewById(R.id.tvItemStatesState_Name);
            assertEquals(Arrays.asList("WEST BANGAL", "BIHAR").get(i), name.getText().toString());
            // Each state row's name must be tinted with getRowColor of its position.
            assertEquals(StatesCities.getRowColor(i), name.getCurrentTextColor());
        }
        row(states, R.id.rvChooseStates_State, BIHAR).performClick();
        // Clicking BIHAR must start the cities screen with that state's index.
        assertEquals(BIHAR, shadowOf(states).getNextStartedActivity().getIntExtra("INT_POSITION", -1));
    }

    @Test
    public void checkedCitiesAreSavedWithTheStateOnContinue() {
        ChooseCitiesActivity activity = cities(BIHAR);
        RecyclerView grid = activity.findViewById(R.id.rvChooseCity_Cities);
        // The Bihar grid has three columns and 28 cities, which matches the last Bihar city
        // sitting at index 27 in the order test below.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(28, grid.getAdapter().getItemCount());
        View checked = row(activity, R.id.rvChooseCity_Cities, 0).findViewById(R.id.ivItemCities_Checked);
        // Clicking a row twice turns its check mark on and then off, so row 0 ends unchecked.
        row(activity, R.id.rvChooseCity_Cities, 0).performClick();
        assertEquals(View.VISIBLE, checked.getVisibility());
        row(activity, R.id.rvChooseCity_Cities, 0).performClick();
        assertEquals(View.GONE, checked.getVisibility());
        row(activity, R.id.rvChooseCity_Cities, 2).performClick();
        row(activity, R.id.rvChooseCity_Cities, 1).performClick();

        activity.findViewById(R.id.btnChooseCities_Continue).performClick();
        // Only rows 2 and 1 are checked when Continue is pressed, and the state index must be
        // saved along with them.
        assertEquals(Arrays.asList("सहरसा", "नवादा"), saved());
        assertEquals(BIHAR, (int) Hawk.get("SELECTED_STATE_INDEX", -1));
        Screens.next(activity, MainActivity.class);

        // A new cities screen for the same state must show the saved choice: row 0 unchecked, rows
        // 1 and 2 checked.
        ChooseCitiesActivity again = cities(BIHAR);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, row(again, R.id.rvChooseCity_Cities, i).findViewById(R.id.ivItemCities_Checked).getVisibility());
        }
        // Checking row 0 as well and continuing must save all three cities.
        row(again, R.id.rvChooseCity_Cities, 0).performClick();
        again.findViewById(R.id.btnChooseCities_Continue).performClick();
        assertEquals(Arrays.asList("अररिया", "सहरसा", "नवादा"), saved());

        // Up on the first screen starts ChooseStateActivity and finishes. A cities screen started
        // without INT_POSITION is expected to finish at once.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(ChooseStateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(Robolectric.buildActivity(ChooseCitiesActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theTabsAreBreakingNewsThenEachSavedCityInOrder() throws Exception {
        // Each blog gets one post whose title names its tab. Cities 3 and 0 are saved in that
        // order, so the second and third tabs must follow the saved order rather than the state's.
        List<StatesCities.City> bihar = new StatesCities().getStates().get(BIHAR).getCities();
        Screens.posts(Screens.BREAKING, "Breaking", 1);
        Screens.posts(Screens.blog(bihar.get(3).getAPIUrl()), "Aurangabad", 1);
        Screens.posts(Screens.blog(bihar.get(0).getAPIUrl()), "Araria", 1);
        Hawk.put("SELECTED_STATE_INDEX", BIHAR);
        Hawk.put("SELECTED_CITIES", new ArrayList<>(Arrays.asList(bihar.get(3), bihar.get(0))));

        ViewPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.am_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        for (String expected : new String[] {"Breaking 1", "Aurangabad 1", "Araria 1"}) {
            Screens.idle();
            // instantiateItem returns the fragment of the current page, whose view holds that
            // tab's list. setCurrentItem then moves to the next tab for the following round.
            Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            RecyclerView list = Screens.list(tab.getView());
            Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(Arrays.asList(expected), Screens.titles(list));
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Test
    public void signUpChecksTheFieldsKeepsNameAndEmailAndOpensTheNews() throws Exception {
        Activity login = Screens.launcher();
        login.findViewById(R.id.al_tvSignUp).performClick();
        RegistrationActivity signUp = Screens.next(login, RegistrationActivity.class);
        EditText name = signUp.findViewById(R.id.ar_etUserName);
        EditText email = signUp.findViewById(R.id.ar_etEmail);
        EditText password = signUp.findViewById(R.id.ar_etPassword);
        name.setText("Reader");
        email.setText("reader@news");
        password.setText("secret");
        // An address with no dot after the @ fails Patterns.EMAIL_ADDRESS, so the first press must
        // mark the email field.
        signUp.findViewById(R.id.ar_btnSignUp).performClick();
        assertNotNull(email.getError());
        email.setText("reader@news.test");
        password.setText("");
        signUp.findViewById(R.id.ar_btnSignUp).performClick();
        assertNotNull(password.getError());
        // Neither failed press may start another screen.
        assertEquals(null, shadowOf(signUp).getNextStartedActivity());

        password.setText("secret");
        signUp.findViewById(R.id.ar_btnSignUp).performClick();
        // The third press passes both checks, so name and email are stored and MainActivity is
        // started.
        assertEquals("Reader", Pref.getValue(signUp, AppConstants.SIGN_UP_USERNAME, ""));
        assertEquals("reader@news.test", Pref.getValue(signUp, AppConstants.SIGN_UP_USER_EMAIL, ""));
        Screens.next(signUp, MainActivity.class);
    }

    @Test
    public void theTokenRefreshEventRunsOnTokenRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is found the way the system would find it, by resolving the
        // INSTANCE_ID_EVENT intent within this package, so the test names no service class.
        // Starting it must write the refresh message under its log tag.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), event).create().startCommand(0, 1);
        assertEquals("Refreshed token", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }

    // The rules that the choices rest on.

    @Test
    public void statesAndCitiesKeepTheirOrderAndColoursFollowTheLastDigitUpTo49() {
        // The first state and its first city, and Bihar's city 27 as the last of its 28, fix the
        // order the screens show.
        List<StatesCities.State> states = new StatesCities().getStates();
        assertEquals("WEST BANGAL", states.get(0).getStateName());
        assertEquals("Paragnas", states.get(0).getCities().get(0).getCityName());
        assertEquals("पश्चिम चंपारण", states.get(BIHAR).getCities().get(27).getCityName());
        // Position 50 repeats the colour of position 0, while 51 and -1 both fall to the fixed
        // #9E9E9E.
        assertEquals(Color.parseColor("#FF9800"), StatesCities.getRowColor(23));
        assertEquals(StatesCities.getRowColor(0), StatesCities.getRowColor(50));
        assertEquals(Color.parseColor("#9E9E9E"), StatesCities.getRowColor(51));
        assertEquals(Color.parseColor("#9E9E9E"), StatesCities.getRowColor(-1));
    }

    @Test
    public void stateZeroHasNoBreakingNewsTabAndAnyOtherIndexHasItFirst() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("a?key=", "b?key="));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The URLs are plain strings, and the fragments from getItem are never attached, so
        // nothing is fetched. State 0 gives one tab per URL, which puts URL b at position 1.
        PagerAdapter westBangal = new TabsPagerAdapter(main.getSupportFragmentManager(), urls, 0);
        assertEquals(2, westBangal.getCount());
        assertEquals("b?key=", ((TabsPagerAdapter) westBangal).getItem(1).getArguments().getString("STRING_URL"));
        // BIHAR and -1 both put a breaking-news tab first, which shifts URL a to position 1. With
        // no URLs at all, only that tab is left.
        for (int state : new int[] {BIHAR, -1}) {
            TabsPagerAdapter tabs = new TabsPagerAdapter(main.getSupportFragmentManager(), urls, state);
            assertEquals(3, tabs.getCount());
            assertTrue(tabs.getItem(0) instanceof BreakingNewsFragment);
            assertTrue(tabs.getItem(1) instanceof CustomNewsFragment);
            assertEquals("a?key=", tabs.getItem(1).getArguments().getString("STRING_URL"));
        }
        assertEquals(1, new TabsPagerAdapter(main.getSupportFragmentManager(), new ArrayList<String>(), -1).getCount());
    }

    @Test
    public void anEmptySelectionLeavesTheEarlierSavedOneInPlace() {
        // The first visit saves row 0. The second unchecks it and continues with nothing checked,
        // and the earlier choice must survive.
        ChooseCitiesActivity first = cities(BIHAR);
        row(first, R.id.rvChooseCity_Cities, 0).performClick();
        first.findViewById(R.id.btnChooseCities_Continue).performClick();
        ChooseCitiesActivity second = cities(BIHAR);
        row(second, R.id.rvChooseCity_Cities, 0).performClick();
        second.findViewById(R.id.btnChooseCities_Continue).performClick();
        assertEquals(Arrays.asList("अररिया"), saved());
    }
}
