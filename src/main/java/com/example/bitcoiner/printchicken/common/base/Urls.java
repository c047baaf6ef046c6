package com.example.bitcoiner.printchicken.common.base;

/**
 * 常用的截获所有地址值
 */

public class Urls{


   /**
    * 获取首页列表Url,完整写法
    */
   public static final String HOME_URL = "http://192.168.199.199/app/appindex/appindex";
   /**
    * 获取首页列表的host
    */
   public static final String HOST = "http://192.168.199.199/";


}
