package com.galnevel.sections.catalognew.entity;

/**
 * Entry of an item's "Extra" list. Nothing in the app reads its contents, so it declares no fields
 * and Gson skips every key of the entry; it only keeps the list's size.
 */
public class Extra {

}
