/*
 * Limits String values marked @AuthType to the three grant constants below; lint checks this, and
 * SOURCE retention drops the annotation after compiling.
 */
package com.example.bitcoiner.printchicken.common.base.qualifier;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({AuthType.AUTH_TYPE_USER, AuthType.AUTH_TYPE_GUEST,AuthType.AUTH_TYPE_REFRESH})
@Retention(RetentionPolicy.SOURCE)
public @interface AuthType {
   String AUTH_TYPE_USER = "login_token";

   String AUTH_TYPE_GUEST = "client_credentials";

   String AUTH_TYPE_REFRESH = "refresh_token";
}
