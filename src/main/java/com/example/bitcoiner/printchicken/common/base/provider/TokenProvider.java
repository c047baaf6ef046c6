/*
 * Supplies the current token string through a single getToken method.
 */
package com.example.bitcoiner.printchicken.common.base.provider;

public interface TokenProvider {
   String getToken();
}
