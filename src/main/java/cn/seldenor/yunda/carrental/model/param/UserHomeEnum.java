/*
 * Events for the user home screen; checkOrder is the only one defined.
 */
package cn.seldenor.yunda.carrental.model.param;

/**
 * 首页事件
 */
public enum UserHomeEnum {
    checkOrder
}
