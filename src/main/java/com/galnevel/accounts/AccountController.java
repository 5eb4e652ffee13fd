/*
 * Declares an empty public class in the accounts package, with no members.
 */
package com.galnevel.accounts;

public class AccountController {

}
