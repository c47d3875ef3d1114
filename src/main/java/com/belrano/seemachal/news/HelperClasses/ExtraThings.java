package com.belrano.seemachal.news.HelperClasses;

/**
 * The type of the fragments' extra_things_list fields. No member of it is used.
 */
public class ExtraThings {
}
