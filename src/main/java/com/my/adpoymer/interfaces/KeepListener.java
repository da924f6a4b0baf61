package com.my.adpoymer.interfaces;

import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Events of a bidding round: the winning slot and its price, then the winner's own events.
 */
public interface KeepListener {
    void onAdConfigTasksDTO(ConfigResponseModel.Config config);

    void onAdPresent(int price);

    void onAdReceived();

    void onAdDisplay(String message);

    void onAdClick();

    void onAdClose();

    void onAdFailed(String message);
}
