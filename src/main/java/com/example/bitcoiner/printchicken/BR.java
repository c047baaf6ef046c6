/*
 * Exposes a single binding id constant, _all, with value zero.
 */
package com.example.bitcoiner.printchicken;

public class BR {
  public static final int _all = 0;
}
