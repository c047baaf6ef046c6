/*
 * Integer codes for the failure and success outcomes of GET and POST requests, plain and for
 * beans, as consecutive values from 1001 to 1008.
 */
package com.example.bitcoiner.printchicken;

public class AppConfig {

    /**
     * get request
     */
    public static final int REQUEST_GET_FAIL = 1001;
    /**
     * Each success code is its failure code plus one.
     */
    public static final int REQUEST_GET_SUCCESS = 1002;

    /**
     * post request
     */
    public static final int REQUEST_POST_FAIL = 1003;
    public static final int REQUEST_POST_SUCCESS = 1004;

    /**
     * post request for bean
     */
    public static final int REQUEST_POST_FAIL_FOR_BEAN = 1005;
    public static final int REQUEST_POST_SUCCESS_FOR_BEAN = 1006;

    /**
     * get request for bean
     */
    public static final int REQUEST_GET_FAIL_FOR_BEAN = 1007;
    public static final int REQUEST_GET_SUCCESS_FOR_BEAN = 1008;

}
