package com.example.bitcoiner.printchicken.api.entity.element;

import com.example.bitcoiner.printchicken.api.entity.CardListEntity;

/**
 * The modellist reply under the name the model tab uses; it is CardListEntity.
 */
public class ModelEntity extends CardListEntity {
}
