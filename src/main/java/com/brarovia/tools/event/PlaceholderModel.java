package com.brarovia.tools.event;

/**
 * 站位对象
 */
public class PlaceholderModel {
}
