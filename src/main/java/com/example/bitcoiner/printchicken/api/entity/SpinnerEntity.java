package com.example.bitcoiner.printchicken.api.entity;

/**
 * An entry of the search screen's spinner.
 */
public class SpinnerEntity {
}
