package com.brarovia.tools.event;

/**
 * 占位事件
 */
public class BlankRecord {
}
