package com.example.bitcoiner.printchicken;

import com.example.bitcoiner.printchicken.api.entity.FollowSpecialEntity;

/**
 * Reply of getappalbum: one page of chosen albums, in the shape of myfocusalbum's reply.
 */
public class SpasicBestEntity extends FollowSpecialEntity {
}
