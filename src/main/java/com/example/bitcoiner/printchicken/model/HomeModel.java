/*
 * Declares an empty interface with no members in the model package.
 */
package com.example.bitcoiner.printchicken.model;

public interface HomeModel {
}
