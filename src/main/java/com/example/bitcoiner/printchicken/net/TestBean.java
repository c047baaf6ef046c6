/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package com.example.bitcoiner.printchicken.net;

public class TestBean {
}
