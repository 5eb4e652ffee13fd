/*
 * Declares an empty public interface that requires no methods of implementers.
 */
package com.galnevel.accounts;

public interface IAccountAccessProvider {

}
