package cn.seldenor.yueyun.ridesharing.api;

import cn.seldenor.yueyun.ridesharing.model.RideModel;

/**
 * 顺风车接口（同 RideModel）
 */
public class RidesharingClient extends RideModel {
}
