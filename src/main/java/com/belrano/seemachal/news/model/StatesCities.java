/*
 * Builds a fixed, in-memory catalogue of states, each holding its cities, where every city has a
 * Blogger v3 posts URL for one blog and a selection flag. The constructor fills the list once
 * through addStates, and getStates hands out that same list. City defines equality by name and URL
 * only, so a selected copy and an unselected copy of a city compare equal. getRowColor is a
 * separate helper that maps a list position to a display colour.
 */
package com.belrano.seemachal.news.model;

import android.graphics.Color;

import java.util.ArrayList;

public class StatesCities {

    /**
     * Insertion order is the display order: index 0 is WEST BANGAL and index 1 is BIHAR.
     */
    private ArrayList<State> states;

    public StatesCities() {
        states = new ArrayList<State>();
        addStates();
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes to it or to its cities is
     * seen by every holder of this object.
     */
    public ArrayList<State> getStates() {
        return states;
    }

    /**
     * Adds 12 cities under WEST BANGAL and 28 under BIHAR. Each state goes into states only after
     * its cities are added, and the variable state is reused for the second one.
     */
    private void addStates() {

        State state = new State("WEST BANGAL");
        state.addCity(new City("Paragnas", "https://www.googleapis.com/blogger/v3/blogs/2644978385167423805/posts?key="));
        state.addCity(new City(" DARJELLING", "https://www.googleapis.com/blogger/v3/blogs/392738981696135292/posts?key="));
        state.addCity(new City("KOCH BIHAR", "https://www.googleapis.com/blogger/v3/blogs/792953868492032613/posts?key="));
        state.addCity(new City("BAEDHMAN", "https://www.googleapis.com/blogger/v3/blogs/1579913488569197748/posts?key="));
        state.addCity(new City("HOOGHLY", "https://www.googleapis.com/blogger/v3/blogs/2704649369627251434/posts?key="));
        state.addCity(new City("SILIGURI", "https://www.googleapis.com/blogger/v3/blogs/6452504904374892471/posts?key="));
        state.addCity(new City("KOLKATA", "https://www.googleapis.com/blogger/v3/blogs/5075249615574867817/posts?key="));
        state.addCity(new City("MALDAH", "https://www.googleapis.com/blogger/v3/blogs/3165863199750023862/posts?key="));
        state.addCity(new City("MURSIDABAAD", "https://www.googleapis.com/blogger/v3/blogs/2907964958835767123/posts?key="));
        state.addCity(new City("PACHIM MADNIPUR", "https://www.googleapis.com/blogger/v3/blogs/7599732561846823339/posts?key="));
        state.addCity(new City("PURLYA", "https://www.googleapis.com/blogger/v3/blogs/872446937058981180/posts?key="));
        state.addCity(new City("UTTAR DINAJPUR", "https://www.googleapis.com/blogger/v3/blogs/8537153102844019464/posts?key="));


        states.add(state);

        state = new State("BIHAR");
        state.addCity(new City("अररिया", "https://www.googleapis.com/blogger/v3/blogs/2316724928115589462/posts?key="));
        state.addCity(new City("सहरसा", "https://www.googleapis.com/blogger/v3/blogs/2394291513923047416/posts?key="));
        state.addCity(new City("नवादा", "https://www.googleapis.com/blogger/v3/blogs/874643629780090000/posts?key="));
        state.addCity(new City("औरंगाबाद", "https://www.googleapis.com/blogger/v3/blogs/8267465273972686141/posts?key="));
        state.addCity(new City("बाँका", "https://www.googleapis.com/blogger/v3/blogs/2250409043517067094/posts?key="));
        state.addCity(new City("बेगूसराय", "https://www.googleapis.com/blogger/v3/blogs/1138531216152871417/posts?key="));
        state.addCity(new City("बक्सर", "https://www.googleapis.com/blogger/v3/blogs/3350954755004769857/posts?key="));
        state.addCity(new City("फारबिसगंज", "https://www.googleapis.com/blogger/v3/blogs/3786202068470517433/posts?key="));
        state.addCity(new City("गया", "https://www.googleapis.com/blogger/v3/blogs/5207194060491709230/posts?key="));
        state.addCity(new City("गोपालगंज", "https://www.googleapis.com/blogger/v3/blogs/8794187845661686120/posts?key="));
        state.addCity(new City("जमुई", "https://www.googleapis.com/blogger/v3/blogs/5448538541201058249/posts?key="));
        state.addCity(new City("जहानाबाद", "https://www.googleapis.com/blogger/v3/blogs/8959277098076372380/posts?key="));
        state.addCity(new City("कटिहार", "https://www.googleapis.com/blogger/v3/blogs/5421154754107888806/posts?key="));
        state.addCity(new City("\u0916\u0917\u0921\u093c\u093f\u092f\u093e", "https://www.googleapis.com/blogger/v3/blogs/8840323759563543799/posts?key="));
        state.addCity(new City("किशनगंज", "https://www.googleapis.com/blogger/v3/blogs/3982251843840796237/posts?key="));
        state.addCity(new City("मधेपुरा", "https://www.googleapis.com/blogger/v3/blogs/3566257275088393954/posts?key="));
        state.addCity(new City("मुजफ्फरपुर", "https://www.googleapis.com/blogger/v3/blogs/1071526915935332037/posts?key="));
        state.addCity(new City("नालंदा", "https://www.googleapis.com/blogger/v3/blogs/7496830316053386028/posts?key="));
        state.addCity(new City("पूर्णियां", "https://www.googleapis.com/blogger/v3/blogs/8051608372591526795/posts?key="));
        state.addCity(new City("समस्तीपुर", "https://www.googleapis.com/blogger/v3/blogs/1888726929264507502/posts?key="));
        state.addCity(new City("सारन", "https://www.googleapis.com/blogger/v3/blogs/8480007460613679548/posts?key="));
        state.addCity(new City("शेखपुरा", "https://www.googleapis.com/blogger/v3/blogs/5229172130307764020/posts?key="));
        state.addCity(new City("शिवहर", "https://www.googleapis.com/blogger/v3/blogs/9193441597083551082/posts?key="));
        state.addCity(new City("सीतामढी", "https://www.googleapis.com/blogger/v3/blogs/7273356119366965930/posts?key="));
        state.addCity(new City("सीवान", "https://www.googleapis.com/blogger/v3/blogs/4199176057443434649/posts?key="));
        state.addCity(new City("सुपौल", "https://www.googleapis.com/blogger/v3/blogs/4662079178082390297/posts?key="));
        state.addCity(new City("वैशाली", "https://www.googleapis.com/blogger/v3/blogs/7846158591154163140/posts?key="));
        state.addCity(new City("पश्चिम चंपारण", "https://www.googleapis.com/blogger/v3/blogs/905284244919556527/posts?key="));
        states.add(state);
    }


    /**
     * A non-static inner class, so a State can only be created with an enclosing StatesCities
     * instance, as addStates does.
     */
    public class State {
        private String StateName;
        private ArrayList<City> Cities;

        public State(String name) {
            StateName = name;
            // Cities keep the order in which addCity was called. Duplicates are not checked and
            // would be added twice.
            Cities = new ArrayList<City>();
        }

        public String getStateName() {
            return StateName;
        }

        public ArrayList<City> getCities() {
            return Cities;
        }

        public void addCity(City city) {
            Cities.add(city);
        }
    }

    /**
     * Static nested, so a City can be created without a StatesCities instance.
     */
    public static class City {
        private String CityName;
        private String APIUrl;
        /**
         * Starts false for every city and changes only through setSelected; it plays no part in
         * equals or hashCode.
         */
        private boolean IsSelected;

        public City(String cityName, String apiUrl) {
            CityName = cityName;
            APIUrl = apiUrl;
            IsSelected = false;
        }

        public String getCityName() {
            return CityName;
        }

        public String getAPIUrl() {
            return APIUrl;
        }

        public boolean isSelected() {
            return IsSelected;
        }


        public void setSelected(boolean isSelected) {
            this.IsSelected = isSelected;
        }

        /**
         * The same city when name and API URL match, whatever IsSelected holds.
         */
        @Override
        public boolean equals(Object o) {
            // Both fields on this side are dereferenced, so comparing a City built with a null
            // name or URL throws NullPointerException. Names must match exactly, including spaces
            // and case.
            return o instanceof City && CityName.equals(((City) o).CityName) && APIUrl.equals(((City) o).APIUrl);
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals uses, so equal cities always hash alike.
            // Toggling IsSelected leaves the hash unchanged, so a city can change selection while
            // it sits in a HashSet or serves as a map key. Overflow in the multiply simply wraps.
            return 31 * CityName.hashCode() + APIUrl.hashCode();
        }

    }

    /**
     * Colours a row by its position: 0 to 49 cycle through ten colours by last digit, 50 shares
     * the colour of 0, and every other value, including negatives and 51 upward, gets "#9E9E9E".
     * For example, 23 is grouped with 3, 13, 33 and 43 and gets "#FF9800". Color.parseColor turns
     * the hex string into a packed ARGB int.
     */
    public static int getRowColor(int position) {
        switch (position) {
            case 0:
            case 10:
            case 20:
            case 30:
            case 40:
            case 50:
                return Color.parseColor("#F44336");
            case 1:
            case 11:
            case 21:
            case 31:
            case 41:
                return Color.parseColor("#3F51B5");
            case 2:
            case 12:
            case 22:
            case 32:
            case 42:
                return Color.parseColor("#009688");
            case 3:
            case 13:
            case 23:
            case 33:
            case 43:
                return Color.parseColor("#FF9800");
            case 4:
            case 14:
            case 24:
            case 34:
            case 44:
                return Color.parseColor("#BF360C");
            case 5:
            case 15:
            case 25:
            case 35:
            case 45:
                return Color.parseColor("#795548");
            case 6:
            case 16:
            case 26:
            case 36:
            case 46:
                return Color.parseColor("#1B5E20");
            case 7:
            case 17:
            case 27:
            case 37:
            case 47:
                return Color.parseColor("#03A9F4");
            case 8:
            case 18:
            case 28:
            case 38:
            case 48:
                return Color.parseColor("#E91E63");
            case 9:
            case 19:
            case 29:
            case 39:
            case 49:
                return Color.parseColor("#FF6F00");
            default:
                return Color.parseColor("#9E9E9E");
        }
    }
}
